package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.view.View;

import com.zaldara.base.BaseApplication;

/**
 * Records the click through BaseApplication.trackButtonClick under the name search. It then opens
 * HomeInfoSearchActivity on top of the home screen, which stays open.
 */
final class TabHomeSearchClickListener implements View.OnClickListener {
    TabHomeSearchClickListener(TabHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BaseApplication.trackButtonClick("search");
        Intent intent = new Intent(activity, HomeInfoSearchActivity.class);
        activity.startActivity(intent);
    }

    final TabHomeActivity activity;
}
