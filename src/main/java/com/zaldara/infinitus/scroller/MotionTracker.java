/*
 * Keeps a ring of the latest touch samples. addMovement feeds in each event's batched history,
 * oldest first, and then its current point, so the newest sample always sits at lastIndex.
 */
package com.zaldara.infinitus.scroller;

import android.view.MotionEvent;

/**
 * The last 10 touch samples (position and time) in a ring, newest at lastIndex, from which
 * ScreenScroller works out the release velocity into xVelocity and yVelocity.
 */
final class MotionTracker {
    final long[] times = new long[10];
    final float[] pastX = new float[10];
    final float[] pastY = new float[10];
    int lastIndex;
    float xVelocity;
    float yVelocity;

    void addMovement(MotionEvent event) {
        for (int h = 0; h < event.getHistorySize(); h++) {
            add(event.getHistoricalX(h), event.getHistoricalY(h), event.getHistoricalEventTime(h));
        }
        add(event.getX(), event.getY(), event.getEventTime());
    }

    private void add(float x, float y, long time) {
        // The index moves before the write, so the first sample lands in slot 1. From slot 9 it
        // wraps to 0 and overwrites the oldest sample.
        lastIndex = (lastIndex + 1) % 10;
        pastX[lastIndex] = x;
        pastY[lastIndex] = y;
        times[lastIndex] = time;
    }
}
