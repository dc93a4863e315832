/*
 * Pages a host view one screen at a time: touch drags move the scroll offset, the release velocity
 * is estimated from recent samples, and an animation run by ScrollerBase then carries the offset
 * to a screen boundary through onAnimationStep. Every offset change goes through
 * setScrollPosition, which moves the host by the difference along the scroll axis and reports
 * scroll and page changes through ScrollCallback. setViewSize must get positive dimensions before
 * paging means anything, because it sets the screen size and, through setScreenCount, the page
 * offsets and drag limits. The scroller also redraws the help screen's page dots and can finish
 * HelpInfoActivity.activeGroup, so that field must be set first.
 */
package com.zaldara.infinitus.scroller;

import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.ui.HelpInfoActivity;

public class ScreenScroller extends ScrollerBase {

    private final float mDefaultRatio = 0.5f;

    protected int mViewWidth;
    protected int mViewHeight;
    protected int mHeaderSize;
    protected int mFooterSize;
    protected int mCenterOffset;
    protected int mScreenCount = 1;
    /**
     * mScreenCount and mScreenSize start at 1 so pageForScroll divides by a nonzero size before
     * setViewSize runs.
     */
    protected int mScreenSize = 1;
    protected int mCurrentScreen;
    protected int mTargetScreen;
    protected int mStartScreen;
    protected int mPrevScroll;
    protected int mLastScreenOffset;
    protected int mTotalSize;
    protected boolean mOverscrolling;

    /**
     * Reciprocals of the drag range, the screen count and the total size, each left at 0 when its
     * denominator is not positive.
     */
    protected float mInvScrollRange;
    protected float mInvScreenCount;
    protected float mInvTotalSize;

    /**
     * Fraction of one screen the content may be dragged past either end; setScreenCount clamps the
     * stored value to 0 through 0.5.
     */
    protected float mOffsetRatio = mDefaultRatio;
    protected int mMinScroll, mMaxScroll;
    protected int mFlingVelocity;

    protected int mDownX, mDownY, mDownPosition, mDownScroll;
    protected int mTouchX, mTouchY, mLastPosition;

    protected ScrollCallback mHost;
    protected ScrollListener mScreenListener;
    protected MotionTracker mVelocityTracker;

    protected Interpolator mInterpolator, mDefaultInterpolator;

    private final int mDefaultSettleDuration = 1000;
    protected int mSettleDuration = mDefaultSettleDuration;
    private final int mDefaultFlingDuration = 500;
    protected int mFlingDuration = mDefaultFlingDuration;
    private final int mDefaultDuration = 49;
    protected int mDuration = mDefaultDuration;

    boolean mScrollEnabled = true;
    boolean mTouchEnabled = true;

    /**
     * Both interpolators start as sLinearInterpolator, and the MotionTracker made here is the
     * sample buffer that handleTouch fills and reads; the public constructor only forwards to this
     * one.
     */
    private ScreenScroller(ScrollCallback host, byte unused) {
        assert host != null;
        mDefaultInterpolator = sLinearInterpolator;
        mInterpolator = mDefaultInterpolator;
        mHost = host;
        mVelocityTracker = new MotionTracker();
    }

    public ScreenScroller(ScrollCallback host) {
        this(host, (byte) 0);
    }

    public final void setViewSize(int width, int height) {

        // Ending any running animation first keeps the size change from landing in the middle of
        // an animation.
        finishAnimation();

        if ((mViewWidth == width && mViewHeight == height) || width <= 0 || height <= 0) {
            return;
        }

        mViewWidth = width;
        mViewHeight = height;
        mCenterOffset = ((mHeaderSize + mFooterSize) - mViewHeight) / 2;
        // The offset is reset to 0 and the host is scrolled back by its own current offset, so
        // both start at the first screen.
        mScroll = 0;

        // orientation 0 is horizontal
        if (mOrientation == 0) {
            mScreenSize = mViewWidth;
            mHost.scrollBy(-mHost.getScrollX(), 0);
        } else {
            mScreenSize = mViewHeight;
            mHost.scrollBy(0, -mHost.getScrollY());
        }

        if (mScreenListener != null) {
        }

        // setScreenCount returns early when the count is unchanged, so setting mScreenCount to -1
        // forces it to recompute the offsets for the new screen size. Example: width 480 with 3
        // screens gives mLastScreenOffset 960 and mTotalSize 1440.
        int screenCount = mScreenCount;
        mScreenCount = -1;
        setScreenCount(screenCount);
    }
    
    public final void setScreenCount(int count) {

        finishAnimation();

        // A zero, negative or unchanged count leaves all the bounds as they are.
        if (mScreenCount == count || count <= 0) {
            return;
        }

        mScreenCount = count;

        mInvScreenCount = mScreenCount > 0 ? 1f / mScreenCount : 0.0f;
        mLastScreenOffset = (mScreenCount - 1) * mScreenSize;
        mTotalSize = mScreenCount * mScreenSize;

        mInvTotalSize = mTotalSize > 0 ? 1f / mTotalSize : 0.0f;

        float offsetRatio = mOffsetRatio;
        // With mOffsetRatio set to -1, the comparison below succeeds for any ratio in the clamped
        // range, so the limits are recomputed on each accepted call.
        mOffsetRatio = -1;

        finishAnimation();

        if (mOffsetRatio != offsetRatio) {

            mOffsetRatio = Math.max(0.0f, Math.min(offsetRatio, 0.5f));

            // The drag limits allow at most half a screen past either end. Example with ratio 0.5,
            // size 480 and 3 screens: mMinScroll = max(-240, -240) = -240 and mMaxScroll =
            // min(1200, 1199) = 1199, so mInvScrollRange is 1/1439.
            mMinScroll = Math.max(-(int)(offsetRatio * mScreenSize), -mScreenSize / 2);
            mMaxScroll = Math.min((int)(offsetRatio * mScreenSize) + mLastScreenOffset, (mLastScreenOffset + mScreenSize / 2) - 1);

            mMaxScroll = Math.max(mMinScroll, mMaxScroll);

            mInvScrollRange = mMaxScroll > mMinScroll ? 1f / (mMaxScroll - mMinScroll) : 0.0f;
            // Re-applies the target screen's offset so the view stays on the same page after a
            // resize.
            setScrollPosition(mTargetScreen * mScreenSize);
        }
    }

    private void setScrollPosition(int position) {

        // When the position is unchanged it only records the old value. Otherwise the host moves
        // by the difference and gets onScrollChanged, and it gets onScreenChanged only if the
        // nearest page differs.
        mPrevScroll = mScroll;
        mScroll = position;

        if (mScroll != mPrevScroll) {
            if (mOrientation == 0) {
                mHost.scrollBy(mScroll - mPrevScroll, 0);
            } else {
                mHost.scrollBy(0, mScroll - mPrevScroll);
            }
            mHost.onScrollChanged(mScroll, mPrevScroll);

            int prevScreen = mCurrentScreen;
            mCurrentScreen = pageForScroll(mScroll);

            if (mCurrentScreen != prevScreen) {
                mHost.onScreenChanged(mCurrentScreen, prevScreen);
            }
        }
    }

    public final void setSettleDuration() {
		// Takes no argument and always stores 450, which replaces the 1000 default used when a
		// touch is released.
		mSettleDuration = Math.max(1, 450);
	}

    private void scrollToScreen(int screen, int duration) {

        Interpolator interpolator = mDefaultInterpolator;

        // An offset before the first screen or a target below 0 snaps back to screen 0. An offset
        // at or past the last screen's offset, or a target past the end, goes to the last screen.
        // Both snaps use the fling duration and sViscousInterpolator.
        if (mScroll < 0 || screen < 0) {
            screen = 0;
            duration = mFlingDuration;
            interpolator = sViscousInterpolator;
        } else if (mScroll >= mLastScreenOffset || screen >= mScreenCount) {
            screen = mScreenCount - 1;
            duration = mFlingDuration;
            interpolator = sViscousInterpolator;
        }

        mInterpolator = interpolator != null ? interpolator : sLinearInterpolator;

        mTargetScreen = Math.max(0, Math.min(screen, mScreenCount - 1));

        int dx = mTargetScreen * mScreenSize - mScroll;

        // Already on the target with no velocity: marks the scroller idle (state 0) and reports
        // the selection without animating.
        if (dx == 0 && super.getCurrentVelocity() == 0) {
            mState = 0;
            mHost.onScreenSelected(mTargetScreen);
            return;
        }

        // Caps the duration at the time the release velocity needs to cover dx at the
        // interpolator's starting slope, which is estimated by sampling it at 0.000001. Example:
        // slope 1, dx 480 and velocity 1200 px/s give 400 ms, so a 1000 ms duration becomes 400.
        // This is skipped for the end snaps, and mFlingVelocity is cleared so it applies once per
        // release.
        if (mFlingVelocity != 0 && mInterpolator != sViscousInterpolator) {
            int velocity = Math.abs(mFlingVelocity);

            float startRate = mInterpolator.getInterpolation(0.000001f);
            float totalDis = startRate * 1000000f * dx;

            float milliseconds = totalDis * 1000 / velocity;
            duration = Math.min(duration, (int) Math.abs(milliseconds));
            mFlingVelocity = 0;
        }

        startScroll(mScroll, dx, duration);

        mHost.onScrollFinish();
        mHost.postInvalidate();

        // The dot at index screen gets the selected image and every other dot the unselected one;
        // this needs HelpInfoActivity.activeGroup and its help_dot_layout.
        LinearLayout dotLayout = (LinearLayout) HelpInfoActivity.activeGroup.findViewById(R.id.help_dot_layout);

        int childCount = dotLayout.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                ImageView imageView = (ImageView) dotLayout.getChildAt(i);
                if (i == screen) {
                    imageView.setImageResource(R.drawable.helpindicator_select);
                } else {
                    imageView.setImageResource(R.drawable.helpindicator_notselect);
                }
            }
        }
    }

    private int pageForScroll(final int scroll) {
        // Rounds to the nearest page: with size 480, offsets 0 to 239 give page 0 and 240 to 719
        // give page 1.
        return (scroll + mScreenSize / 2) / mScreenSize;
    }

    @Override
    public final boolean handleTouch(MotionEvent event, int action) {

        mTouchX = (int) event.getX();
        mTouchY = (int) event.getY();

        int eventPos = mOrientation == 0 ? mTouchX : mTouchY;
        // Positive when the finger moves toward smaller coordinates, which increases the scroll
        // offset. mLastPosition is updated before the switch, so ACTION_DOWN never uses this
        // delta.
        int deltaPos = mLastPosition - eventPos;
        mLastPosition = eventPos;

        switch (action) {
        case MotionEvent.ACTION_DOWN:

            long[] times = mVelocityTracker.times;
            // Marks all 10 history slots empty so samples from an earlier gesture are kept out of
            // the release velocity.
            for (int i = 0; i < 10; i++) {
                times[i] = Long.MIN_VALUE;
            }

            mVelocityTracker.addMovement(event);

            mDownPosition = mLastPosition;
            mDownX = mTouchX;
            mDownY = mTouchY;
            mDownScroll = mScroll;
            mStartScreen = mCurrentScreen;

            // state 1: animating, 2: touching
            if (mState == 1) {
                mHost.onAnimationStart();
            }

            // Touching during an animation moves the state to 2, while an idle scroller stays at 0
            // until a move actually changes the offset.
            if (mState != 0) {
                mState = 2;
            }
            break;
        case MotionEvent.ACTION_MOVE:

            mVelocityTracker.addMovement(event);

            int scroll = mScroll + deltaPos;

            // Past either end the drag moves at half speed and is clamped to
            // mMinScroll..mMaxScroll. Example: mScroll -200 with delta -100 halves to -50, which
            // is then limited to -40, so the offset stops at -240.
            if (scroll < 0 || scroll >= mLastScreenOffset) {
                deltaPos = deltaPos / 2;
                deltaPos = Math.max(mMinScroll - mScroll, Math.min(deltaPos, mMaxScroll - mScroll));
            }

            if (deltaPos != 0) {

                // The first move from idle that changes the offset calls prepareDrag and tells the
                // host a drag started.
                if (mState == 0) {
                    prepareDrag();

                    mHost.onDragStart();
                }

                setScrollPosition(mScroll + deltaPos);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:

            mVelocityTracker.addMovement(event);

            // estimate the release velocity from the samples of the last 200 ms
            MotionTracker tracker = mVelocityTracker;
            float[] historyX = tracker.pastX;
            float[] historyY = tracker.pastY;
            long[] historyTimes = tracker.times;
            int lastIndex = tracker.lastIndex;
            int oldestIndex;
            // Walks the 10-slot ring backward from the newest sample while timestamps stay within
            // 200 ms of it; an empty newest slot leaves only that sample.
            if (historyTimes[lastIndex] != Long.MIN_VALUE) {
                float minTime = historyTimes[lastIndex] - 200L;
                int index = (lastIndex + 10 - 1) % 10;
                oldestIndex = lastIndex;
                while (historyTimes[index] >= minTime && index != lastIndex) {
                    oldestIndex = index;
                    index = (index + 10 - 1) % 10;
                }
            } else {
                oldestIndex = lastIndex;
            }

            float oldestX = historyX[oldestIndex];
            float oldestY = historyY[oldestIndex];
            long oldestTime = historyTimes[oldestIndex];
            float accumX = 0.0f;
            float accumY = 0.0f;
            // Counts samples from oldest to newest inclusive; with more than 3, the newest is left
            // out of the average.
            int count = (lastIndex - oldestIndex + 10) % 10 + 1;
            if (count > 3) {
                count--;
            }
            for (int i = 1; i < count; i++) {
                int sampleIndex = (oldestIndex + i) % 10;
                int elapsed = (int) (historyTimes[sampleIndex] - oldestTime);
                if (elapsed != 0) {
                    // Each sample's velocity is taken relative to the oldest sample, in pixels per
                    // second, and averaged with the running value. Example: x moving from 100 to
                    // 40 over 20 ms gives -3000 px/s.
                    float velX = (historyX[sampleIndex] - oldestX) / elapsed * 1000.0f;
                    if (accumX != 0.0f) {
                        velX = (velX + accumX) * 0.5f;
                    }
                    float velY = (historyY[sampleIndex] - oldestY) / elapsed * 1000.0f;
                    if (accumY != 0.0f) {
                        velY = (velY + accumY) * 0.5f;
                    }
                    accumX = velX;
                    accumY = velY;
                }
            }
            // These clamps only turn infinite results into the largest finite float.
            tracker.xVelocity = accumX < 0.0f ? Math.max(accumX, -Float.MAX_VALUE) : Math.min(accumX, Float.MAX_VALUE);
            tracker.yVelocity = accumY < 0.0f ? Math.max(accumY, -Float.MAX_VALUE) : Math.min(accumY, Float.MAX_VALUE);

            mFlingVelocity = (int) (mOrientation == 0 ? mVelocityTracker.xVelocity : mVelocityTracker.yVelocity);

            // A release faster than 500 px/s, with the finger ending at a larger coordinate than
            // where it went down, goes back one screen. The mirror case goes forward, and a
            // forward swipe from the last screen finishes the help activity group.
            if (mFlingVelocity > 500 && mDownPosition < eventPos) {
                scrollToScreen(mStartScreen - 1, mSettleDuration);
            } else if (mFlingVelocity < -500 && mDownPosition > eventPos) {
                scrollToScreen(mStartScreen + 1, mSettleDuration);
                if (mStartScreen + 1 == mScreenCount) {
                    HelpInfoActivity.activeGroup.finish();
                }
            } else {
            	// A slow release settles on the nearest page, with the velocity set to 500 so the
            	// duration cap in scrollToScreen still applies: dx 200 at slope 1 gives 400 ms.
            	mFlingVelocity = 500;
            	scrollToScreen(pageForScroll(mScroll), mSettleDuration);
            }
            break;
        default:
            return false;
        }
        return true;
    }

    @Override
    protected final void onAnimationStep(float progress) {

        float f = mInterpolator.getInterpolation(progress);

        // A finished animation uses mFinal exactly, so rounding never leaves the offset short of
        // its target.
        int scroll = isFinished() ? mFinal : mStart + Math.round(mDistance * f);

        // An interpolated value above 1 means the curve has passed the target partway through the
        // animation.
        mOverscrolling = isFinished() ? false : f > 1;

        setScrollPosition(scroll);

        // When isOverscroll() reports true, the host also receives onScreenSelected for the target
        // screen.
        if (isOverscroll()) {
            if (mPrevScroll < 0 || mPrevScroll >= mLastScreenOffset) {
            } else if (mScreenListener != null) {
            }

            mHost.onScreenSelected(mTargetScreen);
        }
        mHost.postInvalidate();
    }

    @Override
    protected final void onAnimationFinished() {
        mHost.postInvalidate();
    }

    @Override
    public final void finishAnimation() {
        // Acts only while animating (state 1): it ends the base animation and applies progress 1,
        // so the offset lands on its final value and the host is told.
        if (mState == 1) {
            super.finishAnimation();
            onAnimationStep(1);
        }
    }
}
