/*
 * Holds one axis's scroll position and runs a time-based animation from mStart to mFinal.
 * startScroll sets it up, and the host's per-frame computeScrollOffset turns elapsed time into
 * progress for onAnimationStep. onAnimationFinished follows the last step. Dragging is a separate
 * state that the animation code leaves alone.
 */
package com.zaldara.infinitus.scroller;

import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Scroll state and a timed scroll animation. The host calls computeScrollOffset() once per frame
 * (from computeScroll); each frame gives the subclass the animation's progress from 0 to 1.
 */
public abstract class ScrollerBase {
    protected static final Interpolator sLinearInterpolator = new LinearInterpolator();
    protected static final Interpolator sViscousInterpolator = new ViscousInterpolator();

    /** 0 horizontal, 1 vertical. */
    protected int mOrientation;
    /** 0 idle, 1 animating, 2 dragging. */
    protected int mState;
    protected int mScroll;
    protected int mStart;
    protected int mFinal;
    protected int mDistance;
    /**
     * Starts at 1 and is kept at least 1, so the divisions by it never divide by zero.
     */
    private int mDurationMs = 1;
    private long mStartTime;

    protected final void startScroll(int start, int delta, int durationMs) {
        mStart = start;
        mDistance = delta;
        mFinal = start + delta;
        // A duration of 0 or less becomes 1 ms, so the first frame already reaches progress 1.
        mDurationMs = Math.max(1, durationMs);
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mState = 1;
    }

    public final boolean isFinished() {
        return mState != 1;
    }

    /** Pixels per second of the running animation, 0 when none runs. */
    protected float getCurrentVelocity() {
        // A 300 px animation over 250 ms gives 300*1000/250 = 1200 px/s; the sign follows the
        // direction.
        return mState == 1 ? mDistance * 1000f / mDurationMs : 0;
    }

    protected final void prepareDrag() {
        mState = 2;
    }

    /** Whether the position has gone past the animation's final position. */
    protected final boolean isOverscroll() {
        // The direction comes from the sign of mDistance. A zero distance counts as negative, so
        // then only a position below mFinal is overscroll.
        return mDistance > 0 ? mScroll > mFinal : mScroll < mFinal;
    }

    /** Ends a running animation; the subclass then applies its last step. */
    public void finishAnimation() {
        if (mState == 1) {
            // Idle and dragging states are left as they are.
            mState = 0;
        }
    }

    /** One animation frame; false when no animation runs. */
    public final boolean computeScrollOffset() {
        if (mState != 1) {
            return false;
        }
        float progress = Math.min(1f,
                (AnimationUtils.currentAnimationTimeMillis() - mStartTime) / (float) mDurationMs);
        // The state goes idle before the step, so the last onAnimationStep already sees
        // isFinished() true. With 250 ms elapsed of 200, progress is 1.25 and is clamped to 1.
        if (progress >= 1f) {
            mState = 0;
        }
        onAnimationStep(progress);
        if (mState == 0) {
            onAnimationFinished();
        }
        return true;
    }

    public abstract boolean handleTouch(MotionEvent event, int action);

    protected abstract void onAnimationStep(float progress);

    protected abstract void onAnimationFinished();
}
