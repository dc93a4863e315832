/*
 * Stand-in for the analytics SDK's GoogleAnalytics (no registry serves it): the opt-out flag is
 * ignored, since nothing is sent anyway.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setAppOptOut(boolean optOut) {
    }
}
