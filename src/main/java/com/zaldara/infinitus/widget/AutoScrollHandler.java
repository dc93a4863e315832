/*
 * Drives the pager's timed auto-scroll: each AUTO_SCROLL_WHAT message, while the pager is
 * auto-scrolling, moves one page forward and queues the next message 7000 ms later, so the chain
 * stops once auto-scrolling is off.
 */
package com.zaldara.infinitus.widget;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;

final class AutoScrollHandler extends Handler {
    final CLViewPager pager;

    AutoScrollHandler(CLViewPager viewPager)
    {
        this.pager = viewPager;
    }

    @Override
    public final void handleMessage(Message message)
    {
      if ((message.what == CLViewPager.AUTO_SCROLL_WHAT) && (this.pager.isAutoScrolling()))
      {
        PagerAdapter adapter = this.pager.getAdapter();
        if ((adapter != null) && (adapter.getCount() > 1))
        {
          // Enabling the fixed duration first makes the smooth scroll below take the scroller's
          // own duration.
          if (this.pager.scroller != null)
            this.pager.scroller.setDurationEnabled(true);
          int count = adapter.getCount();
          int currentItem = this.pager.getCurrentItem();
          // advance to the next page, wrapping around to the first one
          if (currentItem < count - 1)
            currentItem++;
          else
            currentItem = 0;
          // With three pages the order runs 0, 1, 2, 0.
          this.pager.setCurrentItem(currentItem, true);
        }
        sendEmptyMessageDelayed(CLViewPager.AUTO_SCROLL_WHAT, 7000L);
      }
      super.handleMessage(message);
    }
}
