/*
 * Background thread whose only work is posting SettingRegionLabelUpdater to the region screen's UI
 * thread.
 */
package com.zaldara.infinitus.ui;

final class SettingRegionLabelThread extends Thread {
    SettingRegionLabelThread(SettingRegionActivity settingRegionActivity) {
        activity = settingRegionActivity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new SettingRegionLabelUpdater(this));
    }

    final SettingRegionActivity activity;
}
