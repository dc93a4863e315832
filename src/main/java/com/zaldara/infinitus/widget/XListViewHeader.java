/*
 * Pull-down header for XListView. The header starts collapsed at height 0, and the list drives its
 * height through setVisiableHeight while the finger drags. setState moves between pull (0),
 * release to refresh (1) and refreshing (2). It swaps the arrow for a progress spinner, rotates
 * the arrow up or down by 180 degrees, and changes the hint text. Hint strings come from resources
 * once at construction.
 */
package com.zaldara.infinitus.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldara.infinitus.R;

public class XListViewHeader extends LinearLayout {

	private LinearLayout container; // 布局内容框
	private ImageView arrow; // 下拉更新图片（默认显示下拉箭头）
	private TextView hintView; // 说明（默认显示下拉更新）
	private ProgressBar progressBar; // 用于进行中（默认图片隐藏显示转轮）
	private Animation rotateUp; // 上转图片动画
	private Animation rotateDown; // 下转图片动画
	/**
	 * The same 180 ms is used for both rotations.
	 */
	private final int rotateDuration = 180; // 转换图片时间（毫秒）
	/**
	 * Starts at 0 to match the pull hint set in initView.
	 */
	private int state = 0; // 当前所处状态（默认0）

	// 设置说明文字
	String pullHint;
	String releaseHint;
	String loadingHint;
	String lastUpdateHint;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/** 初始化 */
	private void initView(Context context) {
		// Height 0 keeps the header hidden until a pull enlarges it.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);// 设置LinearLayout为不可见
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(container, lp);
		// Bottom gravity anchors the content to the header's lower edge, so it appears from the
		// bottom as the header grows.
		setGravity(Gravity.BOTTOM);
		arrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		TextView headerTimeView = (TextView) findViewById(R.id.xlistview_header_last_time_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		// Pivot is the arrow's own centre (half its own size). fillAfter keeps the arrow turned
		// after the 180ms run.
		rotateUp = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		rotateUp.setDuration(rotateDuration);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		rotateDown.setDuration(rotateDuration);
		rotateDown.setFillAfter(true);
		Resources resources = getResources();
		pullHint = resources.getString(R.string.pull_down_update);
		releaseHint = resources.getString(R.string.release_to_refresh);
		loadingHint = resources.getString(R.string.loading);
		lastUpdateHint = resources.getString(R.string.last_update);
		headerTimeView.setText(lastUpdateHint);
		hintView.setText(pullHint);

	}

	/** 状态转换：0=下拉，1=松开刷新，2=刷新中 */
	public void setState(int state) {

		// XListView calls this on every move event. Returning early keeps the arrow animation from
		// restarting on each event.
		if (state == this.state) {
			return; // 如果和当前状态一样，返回
		}
		// Refreshing replaces the arrow with the spinner. Both other states show the arrow again.
		if (state == 2) { // 显示进度
			arrow.clearAnimation();
			arrow.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else { // 显示箭头图片
			arrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		case 0:
			// Coming back from 1 turns the arrow down again. Coming back from 2 removes the
			// leftover rotation.
			if (this.state == 1) {
				arrow.startAnimation(rotateDown);
			}
			if (this.state == 2) {
				arrow.clearAnimation();
			}
			hintView.setText(pullHint);
			break;

		case 1:
			if (this.state != 1) {
				arrow.clearAnimation();
				// Entering 1 from 0 or 2 turns the arrow up and shows the release hint.
				arrow.startAnimation(rotateUp);
				hintView.setText(releaseHint);
			}
			break;

		case 2:
			hintView.setText(loadingHint);
			break;
		default:

		}

		// Saved only after the switch, because each case reads the previous state.
		this.state = state;
	}

	public void setVisiableHeight(int height) {
		// A pull back past the top gives a negative height, which is clamped to 0.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public final int getVisibleHeight() {
		// This is the laid-out height. A setVisiableHeight call shows up here only after the next
		// layout pass.
		return container.getHeight();
	}
}
