package com.zaldara.infinitus.ui;

import android.view.View;

import java.util.List;

/**
 * Runs on the UI thread. It swaps the home screen's progress bar for its title bar and pager,
 * builds the tab bar and the pager from the loaded columns, and then sets needsRefresh.
 */
final class TabHomeColumnsRunnable implements Runnable {

    TabHomeColumnsRunnable(TabHomeColumnThread thread, List list) {
        super();
        this.owner = thread;
        columns = list;
    }

    @Override
    public final void run() {
        owner.activity.progressBar.setVisibility(View.GONE);
        owner.activity.titleBar.setVisibility(View.VISIBLE);
        owner.activity.viewPager.setVisibility(View.VISIBLE);
        TabHomeActivity.initTabBar(owner.activity, columns); // 安装分类
        TabHomeActivity.initViewPager(owner.activity, columns); // 安装分类页面
        owner.activity.needsRefresh = true;
    }

    /**
     * The non-empty list from TabHomeColumnThread, used unchanged for both the tab bar and the
     * pager.
     */
    private final List columns;
    final TabHomeColumnThread owner;
}
