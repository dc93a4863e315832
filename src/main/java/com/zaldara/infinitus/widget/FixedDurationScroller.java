/*
 * Scroller whose scrolls, while durationEnabled is true, take its own duration, 1000 ms or 2000 ms
 * after setSlowDuration, ignoring any duration the caller passes; when disabled, both overloads
 * behave as the plain Scroller.
 */
package com.zaldara.infinitus.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller
{
    private int duration = 1000;
    /**
     * Starts true; AutoScrollHandler sets it true again before each automatic page change.
     */
    private boolean durationEnabled = true;

    public FixedDurationScroller(Context context, Interpolator interpolator)
    {
        super(context, interpolator);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy)
    {
        if (this.durationEnabled) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        } else {
            super.startScroll(startX, startY, dx, dy);
        }
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int scrollDuration)
    {
        if (this.durationEnabled) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        } else {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }
    }

    public final void setSlowDuration()
    {
        this.duration = 2000;
    }

    public final void setDurationEnabled(boolean enabled)
    {
        this.durationEnabled = enabled;
    }
}
