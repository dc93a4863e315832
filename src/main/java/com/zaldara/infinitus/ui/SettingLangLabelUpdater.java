/*
 * Runs on the UI thread. It sets the language screen's label to the language string and its
 * confirm button to the next string, using the current resources.
 */
package com.zaldara.infinitus.ui;

import com.zaldara.infinitus.R;

final class SettingLangLabelUpdater implements Runnable {
    SettingLangLabelUpdater(SettingLangLabelThread thread) {
        owner = thread;
    }

    @Override
    public final void run() {
        owner.activity.langText.setText(owner.activity.getResources().getString(R.string.language));
        owner.activity.confirmButton.setText(owner.activity.getResources().getString(R.string.next));
    }

    final SettingLangLabelThread owner;
}
