/*
 * Passes the pager's page events on to its optional pageChangeListener and pageIndicator, checking
 * each for null on every call, so either can be left unset.
 */
package com.zaldara.infinitus.widget;

import android.support.v4.view.ViewPager;

final class PageChangeForwarder
        implements ViewPager.OnPageChangeListener
{
    final CLViewPager pager;

    PageChangeForwarder(CLViewPager viewPager)
    {
        this.pager = viewPager;
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
        // Scroll state changes reach only the indicator, not pageChangeListener.
        if (this.pager.pageIndicator != null)
            this.pager.pageIndicator.onPageScrollStateChanged(state);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        if (this.pager.pageChangeListener != null)
            this.pager.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // The indicator gets no position data here, only the notice that a scroll happened.
        if (this.pager.pageIndicator != null)
            this.pager.pageIndicator.onPageScrolled();
    }

    @Override
    public final void onPageSelected(int position)
    {
        if (this.pager.pageChangeListener != null)
            this.pager.pageChangeListener.onPageSelected(position);
        if (this.pager.pageIndicator != null)
            this.pager.pageIndicator.onPageSelected(position);
    }
}
