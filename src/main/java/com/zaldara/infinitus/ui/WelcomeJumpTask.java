/*
 * Picks the screen that follows the welcome page. If "FIRST_STARTING" in the private "STARTING"
 * preferences is missing or true, it opens SettingLangActivity; otherwise it opens LoginActivity.
 * It then clears the splash background and finishes WelcomeActivity.
 */
package com.zaldara.infinitus.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

final class WelcomeJumpTask implements Runnable {
    final WelcomeActivity activity;

    WelcomeJumpTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SharedPreferences sp = activity.getSharedPreferences("STARTING", Context.MODE_PRIVATE);
        // The default is true, so a fresh install with no stored flag goes to language setup. The
        // value is also kept on the activity field firstStarting.
        activity.firstStarting = sp.getBoolean("FIRST_STARTING", true);
        if (activity.firstStarting) {
            activity.startActivity(new Intent(activity, SettingLangActivity.class));
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
        // 跳转后释放当前Activity页面和内存.
        activity.startingImage.setBackgroundDrawable(null);
        activity.finish();
    }
}
