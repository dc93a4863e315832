package com.zaldara.infinitus.ui;

import android.content.res.Resources;

import com.zaldara.infinitus.R;

/**
 * Runs on the UI thread. It fills the region screen's texts from string resources: the title, the
 * three area choices, and the back and start buttons.
 */
final class SettingRegionLabelUpdater implements Runnable {
    SettingRegionLabelUpdater(SettingRegionLabelThread thread) {
        owner = thread;
    }

    @Override
    public final void run() {
        // Resources are read when this runs, so the labels use whatever configuration is in effect
        // at that moment, not the one from when the screen was created.
        Resources res = owner.activity.getResources();
        owner.activity.titleText.setText(res.getString(R.string.region));
        owner.activity.twAreaText.setText(res.getString(R.string.local_taiwan));
        owner.activity.hkAreaText.setText(res.getString(R.string.hong_kong));
        owner.activity.masAreaText.setText(res.getString(R.string.malaysia));
        owner.activity.prevButton.setText(res.getString(R.string.back));
        owner.activity.nextButton.setText(res.getString(R.string.start));
    }

    final SettingRegionLabelThread owner;
}
