package com.zaldara.infinitus.ui;

import android.content.res.Resources;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.utils.AppUtils;

/**
 * Runs on the UI thread. It fills the settings tab's labels from the current string resources and
 * shows the account state from AppUtils.getLoginKey.
 */
final class TabSettingLabelUpdater implements Runnable {
    TabSettingLabelUpdater(TabSettingLabelThread thread) {
        owner = thread;
    }

    @Override
    public final void run() {
        Resources res = owner.activity.getResources();
        owner.activity.feedbackText.setText(res.getString(R.string.feedback));
        owner.activity.helpText.setText(res.getString(R.string.help_manual));
        owner.activity.versionText.setText(res.getString(R.string
                .version));
        owner.activity.settingText.setText(res.getString(R.string.settings));
        owner.activity.accountLabel.setText(res.getString(R.string
                .current_account_));
        String loginKey = AppUtils.getLoginKey();
        // An empty login key counts as signed out: the account reads not_sign_in and the button
        // offers sign_in. Any other key is shown as the account itself, and the button offers
        // sign_out.
        if ("".equals(loginKey)) {
            owner.activity.currentAccount.setText(res.getString(R.string
                    .not_sign_in));
            owner.activity.logoutButton.setText(res.getString(R.string.sign_in));
        } else {
            owner.activity.currentAccount.setText(loginKey);
            owner.activity.logoutButton.setText(res.getString(R.string.sign_out));
        }
    }

    final TabSettingLabelThread owner;
}
