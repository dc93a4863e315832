/*
 * Pages its children sideways through a ScreenScroller, which turns touch events and frame ticks
 * into scroll changes. The scroller learns the view size in onSizeChanged, gets every touch from
 * onTouchEvent and advances its animation in computeScroll. Its events come back through the
 * ScrollCallback methods and go on unchanged to an optional listener.
 */
package com.zaldara.infinitus.scroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children side by side, one screen each, and pages between them by touch through a
 * ScreenScroller it hosts. Scroll and screen events go on to the listener.
 */
public class ScreenScrollLayout extends ViewGroup implements ScrollCallback {
    private final ScreenScroller scroller = new ScreenScroller(this);
    private ScrollCallback listener;

    public ScreenScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreenScrollerListener(ScrollCallback listener) {
        this.listener = listener;
    }

    public void setScreenCount(int count) {
        scroller.setScreenCount(count);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured exactly at this layout's own size, so every child fills one whole
        // screen whatever its layout params ask.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans i*width to (i+1)*width in this layout's coordinates. With width 480,
            // child 2 covers 960 to 1440 and stays off screen until the scroll reaches it.
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The scroller gets the new size on every change, including the first one from zero.
        scroller.setViewSize(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scroller's answer is the return value, and so it decides whether the rest of the
        // gesture is delivered here.
        return scroller.handleTouch(event, event.getActionMasked());
    }

    @Override
    public void computeScroll() {
        // Runs one frame of the scroller's animation; it does nothing when no animation runs.
        scroller.computeScrollOffset();
    }

    @Override
    public void onScrollChanged(int scrollPos, int prevPos) {
        // Without a listener the event is dropped; the same null check guards every forwarded
        // callback.
        if (listener != null) {
            listener.onScrollChanged(scrollPos, prevPos);
        }
    }

    @Override
    public void onAnimationStart() {
        // View has its own onAnimationStart, so this one method serves both the view and the
        // callback; the super call keeps the view's handling.
        super.onAnimationStart();
        if (listener != null) {
            listener.onAnimationStart();
        }
    }

    @Override
    public void onScrollFinish() {
        if (listener != null) {
            listener.onScrollFinish();
        }
    }

    @Override
    public void onDragStart() {
        if (listener != null) {
            listener.onDragStart();
        }
    }

    @Override
    public void onScreenChanged(int currentScreen, int prevScreen) {
        if (listener != null) {
            listener.onScreenChanged(currentScreen, prevScreen);
        }
    }

    @Override
    public void onScreenSelected(int screen) {
        if (listener != null) {
            listener.onScreenSelected(screen);
        }
    }
}
