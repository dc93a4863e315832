/*
 * Handles XListView gestures for a HomeFragment. Pull-down starts a HomeRefreshThread, and pull-up
 * loads the next page through a new PageLoader unless currentPage has reached maxPage.
 */
package com.zaldara.infinitus.ui;

import com.zaldara.infinitus.widget.XListView;

final class RefreshListener implements XListView.XListViewListener {
    /**
     * 
     * 下拉刷新,上啦加载逻辑
     */
    final HomeFragment homeFragment;

    RefreshListener(HomeFragment fragment) {
        homeFragment = fragment;
    }
    
    @Override
    public final void onRefresh() {
        new HomeRefreshThread(this).start();
    }

    @Override
    public final void onLoadMore() {
        if (homeFragment.currentPage >= homeFragment.maxPage) {
            // 已是最后一页,停止加载更多
            homeFragment.listView.stopLoadMore();
        } else {
            // currentPage is raised before the load. PageLoadUiTask lowers it again if the page
            // comes back empty.
            homeFragment.currentPage++;
            // The previous loader is cancelled, so its result is dropped when it returns.
            if (homeFragment.loadTask != null) {
                homeFragment.loadTask.cancel();
            }
            homeFragment.loadTask = homeFragment.new PageLoader(homeFragment.currentPage);
            new Thread(homeFragment.loadTask).start();
        }
    }
}
