/*
 * Background thread whose only work is posting TabSettingLabelUpdater to the settings tab's UI
 * thread.
 */
package com.zaldara.infinitus.ui;

final class TabSettingLabelThread extends Thread {
    TabSettingLabelThread(TabSettingActivity tabSettingActivity) {
        activity = tabSettingActivity;
    }

    @Override
    public final void run() {
        super.run();
        activity.runOnUiThread(new TabSettingLabelUpdater(this));
    }

    final TabSettingActivity activity;
}
