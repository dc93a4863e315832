/*
 * Empty interface; ScreenScroller only stores one and tests it for null.
 */
package com.zaldara.infinitus.scroller;

public interface ScrollListener {
}
