/*
 * run only posts a MainTabTitleUpdater through runOnUiThread, so the tab titles change on the UI
 * thread whichever thread runs this.
 */
package com.zaldara.infinitus.ui;

/**
 * Does no background work; it only refreshes tab titles on the UI thread.
 */
final class MainTabTitleThread extends Thread {

    MainTabTitleThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        activity.runOnUiThread(new MainTabTitleUpdater(this));
    }

    final MainActivity activity;
}
