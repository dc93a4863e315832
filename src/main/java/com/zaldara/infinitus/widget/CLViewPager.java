/*
 * Installs its own PageChangeForwarder as ViewPager's listener and swaps ViewPager's private
 * scroller for a FixedDurationScroller by reflection. The auto-scroll timer runs on Handler
 * messages, and every ACTION_DOWN turns the fixed duration off again.
 */
package com.zaldara.infinitus.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Field;

/**
 * ViewPager that hands its page events to one listener and to its dots (PageChangeForwarder), can
 * turn the pages by itself every 7 s (setLooper), and scrolls with a fixed duration when it does.
 */
public class CLViewPager extends ViewPager {
	/**
	 * The message code the auto-scroll timer is posted and cancelled with.
	 */
	static final int AUTO_SCROLL_WHAT = 1;

	OnPageChangeListener pageChangeListener;
	CLCirclePageIndicator pageIndicator;
	FixedDurationScroller scroller;
	private final AutoScrollHandler autoScrollHandler = new AutoScrollHandler(this);
	private boolean looping;

	public CLViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The forwarder takes ViewPager's single listener slot, so callers attach theirs through
		// setViewPagerListener instead.
		super.setOnPageChangeListener(new PageChangeForwarder(this));
		try {
			// ViewPager keeps its Scroller private; without it, pages turn at the default speed.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			scroller = new FixedDurationScroller(context, new DecelerateInterpolator());
			field.set(this, scroller);
		} catch (ReflectiveOperationException e) {
			// A null scroller keeps the default speed, and dispatchTouchEvent checks for it.
			scroller = null;
		}
	}

	public boolean isAutoScrolling() {
		return looping;
	}

	public void setLooper(boolean loop) {
		looping = loop;
		// Pending turns are cleared first, so repeated calls never stack timers, and false only
		// cancels.
		autoScrollHandler.removeMessages(AUTO_SCROLL_WHAT);
		if (loop) {
			autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_WHAT, 7000L);
		}
	}

	public void setViewPagerListener(OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A page the user flings settles at its natural speed.
		if (event.getAction() == MotionEvent.ACTION_DOWN && scroller != null) {
			scroller.setDurationEnabled(false);
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * This listener interface is the class's own, not ViewPager's, and has only these two
	 * callbacks and no scroll-state callback.
	 */
	public interface OnPageChangeListener {
		void onPageSelected(int position);

		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
	}
}
