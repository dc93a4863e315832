/*
 * Host operations ScreenScroller relies on: reading and shifting the host's scroll offset,
 * requesting a redraw, and hearing about scroll, drag, animation and page events.
 */
package com.zaldara.infinitus.scroller;

public interface ScrollCallback {
    
    public abstract int getScrollX();
    
    public abstract int getScrollY();
    
    /**
     * ScreenScroller passes only the change along its scroll axis, with the other delta 0.
     */
    public abstract void scrollBy(int deltaX, int deltaY);
    
    public abstract void postInvalidate();
    
    public abstract void onScrollChanged(int scrollPos, int prevPos);
    
    public abstract void onAnimationStart();
    
    public abstract void onScrollFinish();
    
    public abstract void onDragStart();
    
    public abstract void onScreenChanged(int currentScreen, int prevScreen);
    
    public abstract void onScreenSelected(int screen);
}
