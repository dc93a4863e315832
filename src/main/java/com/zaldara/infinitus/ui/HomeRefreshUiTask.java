package com.zaldara.infinitus.ui;

import android.view.View;

import java.util.List;

import com.zaldara.infinitus.bean.ArticleBean;

/**
 * Applies pull-to-refresh results. pageList holds the banner records and extraList holds the
 * page-1 articles, in the order HomeRefreshThread passes them.
 */
final class HomeRefreshUiTask implements Runnable {
    final HomeRefreshThread owner;
    private final List pageList;
    private final List extraList;

    HomeRefreshUiTask(HomeRefreshThread owner, List list, List list1) {
        this.owner = owner;
        pageList = list;
        extraList = list1;
    }

    @Override
    public final void run() {
        HomeFragment homeFragment = owner.listener.homeFragment;
        // Unlike the initial load, the list is shown before the results are checked.
        homeFragment.listView.setVisibility(View.VISIBLE);
        homeFragment.progressBar.setVisibility(View.GONE);
        homeFragment.refreshListView();
        homeFragment.adapter.setBanners(pageList);
        // 是否允许上拉加载
        boolean isPullLoadEnable = false;
        // Page state changes only when articles arrived. A null or empty page leaves currentPage
        // and maxPage as they were and disables load-more.
        if (extraList != null && extraList.size() > 0) {
            homeFragment.adapter.setItems(extraList);
            ArticleBean info = (ArticleBean) extraList.get(0);
            homeFragment.currentPage = info.currentPage;
            homeFragment.maxPage = info.totalPage;
            // 若当前页即是最大页则上啦加载不可用
            if (homeFragment.currentPage == homeFragment.maxPage) {
                isPullLoadEnable = false;
            } else {
                isPullLoadEnable = true;
            }
        }
        homeFragment.listView.setPullLoadEnable(isPullLoadEnable);

        // When both lists are null, the request-failure text and the retry button are shown. When
        // both are empty but not both null, the ad-failure text is shown without a retry button.
        if (extraList == null && pageList == null) {
            homeFragment.progressBar.setVisibility(View.GONE);
            homeFragment.loadFailLayout.setVisibility(View.VISIBLE);
            homeFragment.reloadButton.setVisibility(View.VISIBLE);
            homeFragment.loadFailedText.setText(homeFragment.failText);
        } else {
            if ((extraList != null && extraList.size() > 0) || (pageList != null && pageList.size() > 0)) {
                if (extraList != null && extraList.size() > 0) {
                    ArticleBean info = (ArticleBean) extraList.get(0);
                    homeFragment.currentPage = info.currentPage;
                    homeFragment.maxPage = info.totalPage;
                    // 若当前页即是最大页则上啦加载不可用
                    if (homeFragment.currentPage == homeFragment.maxPage) {
                        homeFragment.listView.setPullLoadEnable(false);
                    } else {
                        homeFragment.listView.setPullLoadEnable(true);
                    }
                }

            } else {
                homeFragment.progressBar.setVisibility(View.GONE);
                homeFragment.loadFailLayout.setVisibility(View.VISIBLE);
                homeFragment.reloadButton.setVisibility(View.INVISIBLE);
                homeFragment.loadFailedText.setText(homeFragment.adFailText);
            }
        }
        homeFragment.refreshListView();
    }
}
