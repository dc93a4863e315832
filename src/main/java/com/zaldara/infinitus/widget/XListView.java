/*
 * ListView with pull-down refresh and pull-up load-more. onTouchEvent resizes an XListViewHeader
 * at the top or the bottom margin of an XListViewFooter at the end as the finger drags, updates
 * their hint states, and on release fires onRefresh or onLoadMore on the XListViewListener. A
 * Scroller then animates the header or footer back, driven frame by frame from computeScroll, with
 * scrollMode choosing which one. The list registers itself as its own scroll listener, keeps the
 * count of all rows for end detection, and forwards scroll events to any outside listener.
 * stopRefresh and stopLoadMore must be called when the work finishes, or both flags stay set.
 */
package com.zaldara.infinitus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zaldara.infinitus.R;

public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * -1 means no touch position is known yet.
	 */
	private float lastTouchY = -1; // 上次触摸点Y
	private Scroller scroller; // 滑动效果，主要监测滑动效果
	private OnScrollListener scrollListener; // 滚动监听（注册外部的监听）
	private boolean pullRefreshEnabled = true; // 设置支持下拉刷新
	private boolean pullLoadEnabled; // 设置支持上拉加载更多
	private XListViewListener listener; // 上拉刷新，加载更多回调接口
	private XListViewHeader headerView;
	RelativeLayout headerContent;
	private TextView headerTime;
	/**
	 * Pull distance past which a release starts a refresh. This class only reads it.
	 */
	int headerHeight;
	private XListViewFooter footerView;
	private boolean refreshing = false; // 判断是否正在刷新
	private boolean loadingMore; // 是否正在加载
	private boolean footerAdded = false; // 判断加载更多布局组件是否被添加到xlistview上
	private int totalItemCount; // 总条目数
	/**
	 * 0 animates the header height and 1 animates the footer margin.
	 */
	private int scrollMode; // 回弹模式（下拉刷新为0，上拉加载更多为1）

	public XListView(Context context) {
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/** 初始化 */
	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());// 滚动显示
		// The overridden setOnScrollListener only stores the outside listener, so super is called
		// to register this list as the real one.
		super.setOnScrollListener(this);
		headerView = new XListViewHeader(context);
		headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		// The header is added at construction. The footer waits until the first setAdapter call.
		addHeaderView(headerView);
		footerView = new XListViewFooter(context);
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new XListLayoutListener(this));
	}

	/** 重写方法：添加加载布局上widget到listview上 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// The guard keeps the footer from being added twice on repeated setAdapter calls. It is
		// added before super.setAdapter so the adapter wraps it.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	/** 供外访问：设置支持下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!pullRefreshEnabled) {
			// Only the content is hidden. The header can still be dragged open, but onTouchEvent
			// changes no state and fires no refresh while this is off.
			headerContent.setVisibility(INVISIBLE);
		} else {
			headerContent.setVisibility(VISIBLE);
		}
	}

	/** 供外访问：设置支持上拉加载 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			// Clearing the flag lets the next pull or tap start a new load.
			loadingMore = false;
			footerView.show();
			footerView.setState(0);
			footerView.setOnClickListener(new XListClickListener(this));

		}
	}

	/** 供外访问：停止刷新，重置头布局 */
	public final void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			// Runs after refreshing is cleared, so the header shrinks to 0 rather than staying at
			// headerHeight.
			resetHeaderHeight();
		}
	}

	/** 供外访问：停止加载更多，重置尾部布局 */
	public final void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerView.setState(0);
		}
	}

	/** 设置并显示刷新时间 */
	public void setRefreshTime(String time) {
		headerTime.setVisibility(VISIBLE);
		headerTime.setText(time);
	}

	/** 检查外部注册的监听是否为XListViewScrollListener（不做进一步处理） */
	private void notifyScrollListener() {
		if (scrollListener instanceof XListViewScrollListener) {
		}
	}

	/** 复位头布局，恢复 */
	private void resetHeaderHeight() {
		// Cases: height 0 does nothing. While refreshing, a header at or below headerHeight stays
		// as it is and a taller one shrinks to headerHeight. Otherwise the header shrinks to 0.
		int height = headerView.getVisibleHeight();
		if (height == 0) {
			return; // 已观察不到
		}
		if (refreshing && height <= headerHeight) {
			return;
		}
		int finalHeight = 0;
		if (refreshing && height > headerHeight) {
			finalHeight = headerHeight;
		}

		scrollMode = 0; // 一次性回弹
		// With height 300, headerHeight 120 and a refresh running, the scroll goes from 300 by
		// -180 over 400 ms.
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		invalidate();
	}

	/** 开始加载更多 */
	final void startLoadMore() {
		// A pull or tap while a load is running starts no second one.
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		footerView.setState(2);
		if (listener != null) {
			listener.onLoadMore(); // 运行重写方法
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If no DOWN reached this list, the first event seeds the position, so its deltaY is 0.
		if (lastTouchY == -1) {
			lastTouchY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:// 下拉刷新和上拉加载更多滚动的效果
			final float deltaY = ev.getRawY() - lastTouchY;
			lastTouchY = ev.getRawY();
			// The header grows only at the top of the list, and only when it is already open or
			// the finger moves down.
			if (getFirstVisiblePosition() == 0 && (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
				// 头部下拉
				float offset = deltaY / 1.8f;
				headerView.setVisiableHeight((int) offset + headerView.getVisibleHeight());
				if (pullRefreshEnabled && !refreshing) {
					if (headerView.getVisibleHeight() > headerHeight) {
						headerView.setState(1);
					} else {
						headerView.setState(0);
					}
				}
				// Keeps the list pinned to its first row while the header grows.
				setSelection(0);
				notifyScrollListener();
				// scroll to bottom
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				// 尾部上拉
				float offset = -deltaY / 1.8f;
				int newMargin = (int) offset + footerView.getBottomMargin();
				if (pullLoadEnabled && !loadingMore) {
					// A margin above 50 px arms load-more on release.
					if (newMargin > 50) {
						footerView.setState(1);
					} else {
						footerView.setState(0);
					}
				}
				// setBottomMargin ignores negative values, so pushing back down stops the margin
				// at 0.
				footerView.setBottomMargin(newMargin);

			}
			break;
		// Every action other than DOWN and MOVE lands here, including UP, CANCEL and multi-touch
		// pointer actions.
		default:
			lastTouchY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnabled && !refreshing && headerView.getVisibleHeight() > headerHeight) {
					// 在最顶部，拉动距离超过头部高度就要触发刷新
					refreshing = true;
					headerView.setState(2);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				// 在最底部，上拉距离超过50触发自定义更新
				if (pullLoadEnabled && footerView.getBottomMargin() > 50) {
					startLoadMore();
				}
				// 尾部回弹
				int bottomMargin = footerView.getBottomMargin();
				if (bottomMargin > 0) {
					scrollMode = 1;
					scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
					invalidate();
				}
			}
			break;
		}
		// Every event still reaches ListView for normal scrolling and clicks.
		return super.onTouchEvent(ev);
	}

	/** 回弹时逐帧更新头部高度或尾部边距 */
	@Override
	public void computeScroll() {
		// Each frame, the header height or footer margin is set to the scroller's position.
		// postInvalidate requests another frame until the scroll finishes.
		if (scroller.computeScrollOffset()) {
			if (scrollMode == 0) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScrollListener();
		}
		super.computeScroll();
	}

	/** 重写方法：跳到外部注册监听方法 */
	@Override
	public void setOnScrollListener(OnScrollListener scrollListener) {
		// Only stored. This list stays registered with ListView and calls the outside listener
		// itself.
		this.scrollListener = scrollListener;
	}

	/** 重写方法：跳到外部注册监听方法 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/** 重写方法：跳到外部注册监听方法 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The count includes the header and footer rows, which matches getLastVisiblePosition when
		// onTouchEvent tests for the last row.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setXListViewListener(XListViewListener l) {
		listener = l;
	}

	/**
	 * you can listen ListView.OnScrollListener or this one.
	 */
	public interface XListViewScrollListener extends OnScrollListener {
	}

	/**
	 * implements this interface to get refresh/load more event.
	 */
	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
