/*
 * Hosts the home screen: a horizontally scrolling bar of column tabs above a ViewPager holding one
 * HomeFragment per column. initView inflates the layout, shows only the progress bar and starts a
 * TabHomeColumnThread with this activity. The static initTabBar and initViewPager take the
 * activity and the column list and build the tabs and pages, and every tab tap goes to the shared
 * tabClickListener. PageChangeListener keeps the highlighted tab and the tab bar's scroll position
 * in step with the page, using the drag direction recorded while scrolling. onResume rebuilds the
 * view when needsRefresh is set and the language or area has changed, and the back key needs two
 * presses within two seconds to exit.
 */
package com.zaldara.infinitus.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.BaseFragmentActivity;
import com.zaldara.base.util.AreaPrefs;
import com.zaldara.base.util.LanguageUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.adapter.BannerPagerAdapter;
import com.zaldara.infinitus.bean.NumberName;
import com.zaldara.infinitus.utils.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class TabHomeActivity extends BaseFragmentActivity{
	View homeView;
	LayoutInflater inflater;
	ArrayList<Fragment> fragments;
	BannerPagerAdapter pagerAdapter;

	ViewPager viewPager;
	RelativeLayout columnBar;
	private HorizontalScrollView titleScrollView;
	int tabIndex = 0;
	Handler handler;
	HomeInfoTabBar tabBar;
	ProgressBar progressBar;
	LinearLayout titleBar;
	private ImageView searchIcon;
	
	int generalTextColor;
	/**
	 * -1 means no offset has been seen yet, so the first drag frame, whose offset is 0 or more,
	 * reads as forward.
	 */
	private int lastScrollPixel = -1;
	private boolean isDragging = false;
	private boolean movingForward = false;
	private boolean movingBackward = false;
	/**
	 * Starting width, used until initTabBar replaces it with the tab bar's own width.
	 */
	int tabWidth = 120;
	/**
	 * While false, onResume never rebuilds the view, whatever the language or area.
	 */
	boolean needsRefresh=false;
	
	private String language="";
	private String region="";
	
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
	 * hint.
	 */
	private long lastBackPressTime=0;
	
	/**
	 * One listener is shared by every tab, and each tab's tag holds its index so the tabs can be
	 * told apart.
	 */
	View.OnClickListener tabClickListener = new TabHomeTabClickListener(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		generalTextColor=this.getResources().getColor(R.color.text_color_general);
		LogUtils.info("", "Tabhome oncreate");
		// The handler exists before initView, which starts the column thread with this activity.
		handler = new TabHomeHandler(this);

		initView();
	}
	

	
	final void initView(){
		
		inflater = LayoutInflater.from(this);
		homeView = inflater.inflate(R.layout.layout_home, null);
		progressBar= (ProgressBar) homeView.findViewById(R.id.progressBar_home);
		columnBar=(RelativeLayout) homeView.findViewById(R.id.layout_column_bar);
		titleScrollView = (HorizontalScrollView) homeView.findViewById(R.id.scrollview_title);
		// 防止滑到末尾的时候出现荧光效果
		if(Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD){
			 titleScrollView.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
		}
		
		viewPager = (ViewPager) homeView.findViewById(R.id.vPager);
		// A limit of 0 is below the ViewPager minimum, which raises it to 1.
		viewPager.setOffscreenPageLimit(0);
		titleBar=(LinearLayout) homeView.findViewById(R.id.root_title_bar);
		searchIcon=(ImageView)homeView.findViewById(R.id.searchicon);
		searchIcon.setOnClickListener(new TabHomeSearchClickListener(this));
		
		// Only the progress bar shows until the columns are built; the title bar and pager stay
		// GONE here.
		progressBar.setVisibility(View.VISIBLE);
		titleBar.setVisibility(View.GONE);
		viewPager.setVisibility(View.GONE);
		//初始化数据
		new TabHomeColumnThread(this).start();
		setContentView(homeView);
		
		// The language and area are recorded here so onResume can detect a later change.
		language= LanguageUtil.getLanguage();
		region=AreaPrefs.getArea();
	}
	
	// 创建栏目标签栏, 默认选中第一个标签
	static void initTabBar(TabHomeActivity activity, List list) {
		int oldTabWidth = activity.tabWidth;
		activity.tabBar = new HomeInfoTabBar(activity, list);
		// tabWidth takes the new bar's width so the scroll arithmetic in PageChangeListener
		// matches the real tabs.
		activity.tabWidth = activity.tabBar.getTabWidth();
		// Old tabs are removed first, so calling this again replaces the bar rather than adding a
		// second one.
		activity.columnBar.removeAllViews();
		activity.columnBar.addView(activity.tabBar);
		for (int child_index = 0; child_index < activity.tabBar.getChildCount(); child_index++) {
			View child = activity.tabBar.getChildAt(child_index);
			child.setTag(Integer.valueOf(child_index));
			// Only tab 0 gets the selected background and white text, matching the pager's first
			// page set in initViewPager.
			if (child_index == 0) {
				child.setBackgroundResource(R.drawable.tab_select);
				if (child instanceof TextView) {
					((TextView) child).setTextColor(Color.WHITE);
				}
			} else {
				child.setBackgroundDrawable(null);
				if (child instanceof TextView) {
					((TextView) child).setTextColor(activity.generalTextColor);
				}
			}
			child.setOnClickListener(activity.tabClickListener);
			// This tracking call runs once per tab while the bar is built, not when a tab is
			// tapped.
			BaseApplication.trackButtonClick("segment");
		}
	}
	
	// 为每个栏目创建页面并绑定到ViewPager
	static void initViewPager(TabHomeActivity activity, List list) {
		// A fresh list replaces any earlier one, and pages follow list order, so page i matches
		// tab i.
		activity.fragments = new ArrayList<Fragment>();
		// The list must hold NumberName items, otherwise this cast throws.
		for (NumberName column : (List<NumberName>) list) {
			HomeFragment fragment = HomeFragment.newInstance(column.number);
			activity.fragments.add(fragment);
		}
		activity.pagerAdapter = new BannerPagerAdapter(activity.getSupportFragmentManager(), activity.fragments);
		activity.viewPager.setAdapter(activity.pagerAdapter);
		activity.viewPager.setCurrentItem(0);
		// An inner instance, so its callbacks read and write this activity's drag and scroll
		// fields.
		activity.viewPager.setOnPageChangeListener(activity.new PageChangeListener());
	}
	
	public final class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public final void onPageScrollStateChanged(int state) {
			// Only the dragging state counts; while settling after release the direction flags
			// keep their values until the pager goes idle.
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				isDragging = true;
			} else {
				isDragging = false;
			}

			if (state == ViewPager.SCROLL_STATE_IDLE) {
				movingForward = false;
				movingBackward = false;
			}
		}

		@Override
		public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Direction changes only while the user drags, e.g. offset 120 after 80 marks forward
			// and 60 after 80 marks backward.
			if (isDragging) {
				if (lastScrollPixel > positionOffsetPixels) {
					movingBackward = true;
					movingForward = false;
				} else if (lastScrollPixel < positionOffsetPixels) {
					movingBackward = false;
					movingForward = true;
				} else if (lastScrollPixel == positionOffsetPixels) {
					movingBackward = movingForward =false;
				}
			}
			
			// Recorded on every frame, dragging or not, so the next comparison uses the latest
			// offset.
			lastScrollPixel = positionOffsetPixels;
		}

		@Override
		public final void onPageSelected(int position) {
			
			BaseApplication.trackButtonClick("scrollView");
			View child = tabBar.getChildAt(position);

			// Every tab is reset first, then only the selected one is highlighted.
			for (int child_index=0; child_index < tabBar.getChildCount(); child_index++) {
				View v = tabBar.getChildAt(child_index);
				v.setBackgroundDrawable(null);
				if (v instanceof TextView){ 
					( (TextView) v).setTextColor(generalTextColor);
				}
			}

			// 被选中
			child.setBackgroundResource(R.drawable.tab_select);

			if (child instanceof TextView){
				( (TextView) child).setTextColor(Color.WHITE); //设置字体颜色
				LogUtils.info("MyOnPageChangeListener", "child_index="+position);
			}
			child.setSelected(true);

			// Forward case: with tabWidth 120 and a 400 pixel bar, selecting page 3 gives
			// 4*120=480 ≥ 400, so the bar scrolls to 360.
			if (movingForward && !movingBackward) {
				if ( (position + 1) * tabWidth >= titleScrollView.getWidth()) {
					titleScrollView.scrollTo(tabWidth * position, 0);
					LogUtils.info("my", "left: scroll");
				} else {
					LogUtils.info("my", "left: no scroll");
				}
			} else if (!movingForward && movingBackward) {
				// Backward case: with 5 tabs, tabWidth 120 and a 400 pixel bar, page 1 gives
				// (5-1)*120=480 > 400, so the bar scrolls to 400-120=280.
				if ( (tabBar.getChildCount() - position) * tabWidth > titleScrollView.getWidth()){
					titleScrollView.scrollTo(titleScrollView.getWidth() - tabWidth, 0);
					LogUtils.info("my", "right: scroll");
				} else {
					LogUtils.info("my", "right: no scroll");
				}
			}
			// 选中的标签不在可见范围内时, 把标题栏滚动到该标签
			if (titleScrollView.getScrollX() > tabWidth * position ||	tabWidth * position - titleScrollView.getScrollX() > titleScrollView.getWidth()){
				// E.g. with scrollX 360, page 1 starts at 120 < 360, so the bar scrolls back to
				// 120.
				titleScrollView.scrollTo(tabWidth * position, 0);
			}
		}
	}
	
	/**
	 * 第一次点击back键 toast提示, 2s内再点退出。否则 前一次点击时间更新
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key-down events are always consumed here; other keys go to the superclass.
		boolean handled=true;
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
			// Presses at 10000 and 11500 ms differ by 1500, not over 2000, so the second exits; a
			// press at 13000 after 10000 only shows the hint again and resets the time.
			if(System.currentTimeMillis()-lastBackPressTime>2000L){
				Toast.makeText(this.getApplicationContext(),  R.string.tip_click_exit, Toast.LENGTH_SHORT).show();
				lastBackPressTime=System.currentTimeMillis();
			}else{
				this.finish();
				// System.exit ends the whole process after finish, not just this activity.
				System.exit(0);
			}
		} else {
			handled= super.onKeyDown(event.getKeyCode(), event);
		}
		return handled;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
				
		// Once the columns are shown, the whole view is rebuilt when the language or area has
		// changed since it was built, and the current language and area are recorded again.
		if(needsRefresh && !(language.equals(LanguageUtil.getLanguage()) && region.equals(AreaPrefs.getArea()))){
			LogUtils.info("my", "Tabhome resume");
			// initView starts a new column thread and replaces the content view, so the tabs and
			// pages are built again from fresh data.
			initView();
			language= LanguageUtil.getLanguage();
			region=AreaPrefs.getArea();
		}
		
		BaseApplication.trackScreen("Info");

		
	      // activityStart here pairs with activityStop in onPause, so tracking covers only the
	      // time the screen is in the foreground.
	      EasyTracker.getInstance().activityStart(this);
	      
	}
	
	@Override
    protected void onPause() {
        super.onPause();

        // Stop the analytics tracking
        EasyTracker.getInstance().activityStop(this);
    }
	  
}
