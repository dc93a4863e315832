/*
 * Handles the helper pager's page callbacks. The login button shows only on the last page, and
 * only when the activity's mShowLoginButton is set. Without that flag, repeated idle scroll
 * reports on the last image close the activity. The idle counter is kept on the activity.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

import com.zaldara.infinitus.utils.LogUtils;
import com.zaldara.infinitus.widget.CLViewPager;

final class AppHelperPageListener implements CLViewPager.OnPageChangeListener {
    AppHelperPageListener(AppHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        if (position == activity.mViewPager.getAdapter().getCount() - 1 && activity
                .mShowLoginButton) {
            activity.mLoginButton.setVisibility(View.VISIBLE);
        } else {
            activity.mLoginButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int
            positionOffsetPixels) {
        LogUtils.verbose("AppHelperActivity", "position>>" + position + ",positionOffset>>"
                + positionOffset + ",positionOffsetPixels>>" + positionOffsetPixels);
        if (position == activity.mImageIds.length - 1 && !activity.mShowLoginButton) {
            // An offset of 0 on the last image means the page has not moved. The fourth such
            // report in a row finishes the activity, and any movement or other page resets the
            // count to 0.
            if (positionOffset == 0.0F && positionOffsetPixels == 0) {
                activity.mIdleScrollCount++;
                if (activity.mIdleScrollCount >= 4) {
                    activity.finish();
                }
            } else {
                activity.mIdleScrollCount = 0;
            }
        } else {
            activity.mIdleScrollCount = 0;
        }
    }

    final AppHelperActivity activity;
}
