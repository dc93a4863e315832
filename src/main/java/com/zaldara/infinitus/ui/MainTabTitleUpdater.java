/*
 * Posted to the UI thread, it reaches the activity through its owning thread's field and refreshes
 * the tab bar's titles.
 */
package com.zaldara.infinitus.ui;

final class MainTabTitleUpdater implements Runnable {
    MainTabTitleUpdater(MainTabTitleThread thread) {
        owner = thread;
    }

    @Override
    public final void run() {
        // A null tab bar is skipped rather than updated.
        if (owner.activity.tabBar != null) {
            owner.activity.tabBar.setTabTitles();
        }
    }

    final MainTabTitleThread owner;
}
