/*
 * Stand-in for the share SDK's list of apps it hands a share to (the share core is outside code),
 * each with the package name of its Android app.
 */
package com.umeng.socialize.bean;

public enum APP_PLATFORM {
    FACEBOOK("com.facebook.katana"), GOOGLE("com.google.android.apps.plus"),
    TWITTER("com.twitter.android");

    public final String packageName;

    APP_PLATFORM(String packageName) {
        this.packageName = packageName;
    }
}
