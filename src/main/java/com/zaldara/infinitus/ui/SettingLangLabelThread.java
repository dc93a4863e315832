/*
 * Background thread whose only work is posting SettingLangLabelUpdater to the language screen's UI
 * thread.
 */
package com.zaldara.infinitus.ui;

final class SettingLangLabelThread extends Thread {
    SettingLangLabelThread(SettingLangActivity settingLangActivity) {
        activity = settingLangActivity;
    }

    @Override
    public final void run() {
        super.run();
        activity.runOnUiThread(new SettingLangLabelUpdater(this));
    }

    final SettingLangActivity activity;
}
