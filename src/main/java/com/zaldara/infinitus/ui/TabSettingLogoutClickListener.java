/*
 * Handles the settings tab's sign-in or sign-out button. It clears the collected pack id cache for
 * the application, finishes the settings tab, and opens LoginActivity.
 */
package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.view.View;

import com.zaldara.infinitus.db.CollectPackCache;

final class TabSettingLogoutClickListener implements View.OnClickListener {
    TabSettingLogoutClickListener(TabSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 去登陆界面之前先清空收藏packid列表
        CollectPackCache.getInstance(activity.getApplication())
                .clearCollectPacks();
        // The button's label is never checked, so this same path runs whether the button reads
        // sign in or sign out.
        activity.finish();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    final TabSettingActivity activity;
}
