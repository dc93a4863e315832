/*
 * Applies pull-to-refresh results on the UI thread. It shows the list, stops the animations,
 * passes bannerList to the adapter, and replaces the items and page state when page 1 has data. It
 * then runs the same three-way check as HomeLoadUiTask to choose between the retry failure view,
 * the ad failure text, or leaving the list as set. refreshListView runs at the start and the end,
 * so the refresh time is stamped after every view change.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

import java.util.List;

import com.zaldara.infinitus.bean.ArticleBean;

/**
 * Applies pull-to-refresh results. bannerList holds the banner records and pageList holds the
 * page-1 articles, in the order HomeRefreshThread passes them.
 */
final class HomeRefreshUiTask implements Runnable {
    final HomeRefreshThread owner;
    private final List bannerList;
    private final List pageList;

    HomeRefreshUiTask(HomeRefreshThread owner, List bannerList, List pageList) {
        this.owner = owner;
        this.bannerList = bannerList;
        this.pageList = pageList;
    }

    @Override
    public final void run() {
        HomeFragment homeFragment = owner.listener.homeFragment;
        homeFragment.listView.setVisibility(View.VISIBLE);
        homeFragment.progressBar.setVisibility(View.GONE);
        homeFragment.refreshListView();
        // Banners are replaced before the outcome is known, so a null or empty bannerList reaches
        // the adapter too.
        homeFragment.adapter.setBanners(bannerList);
        // 是否允许上拉加载
        boolean isPullLoadEnable = false;
        if (pageList != null && pageList.size() > 0) {
            // Items are replaced only when page 1 has data. Otherwise the adapter keeps the items
            // it already held.
            homeFragment.adapter.setItems(pageList);
            ArticleBean info = (ArticleBean) pageList.get(0);
            homeFragment.currentPage = info.currentPage;
            homeFragment.maxPage = info.totalPage;
            // 若当前页即是最大页则上啦加载不可用
            if (homeFragment.currentPage == homeFragment.maxPage) {
                isPullLoadEnable = false;
            } else {
                isPullLoadEnable = true;
            }
        }
        // Example: page 1 reports totalPage 1, so currentPage equals maxPage and load-more is
        // turned off.
        homeFragment.listView.setPullLoadEnable(isPullLoadEnable);

        // In this branch the list was already made visible above. Only the progress bar, fail
        // layout, retry button and text change here.
        if (pageList == null && bannerList == null) {
            homeFragment.progressBar.setVisibility(View.GONE);
            homeFragment.loadFailLayout.setVisibility(View.VISIBLE);
            homeFragment.reloadButton.setVisibility(View.VISIBLE);
            homeFragment.loadFailedText.setText(homeFragment.failText);
        } else {
            if ((pageList != null && pageList.size() > 0) || (bannerList != null && bannerList.size() > 0)) {
                if (pageList != null && pageList.size() > 0) {
                    ArticleBean info = (ArticleBean) pageList.get(0);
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
                // Neither list has items: the retry button is hidden and the ad failure text is
                // shown.
                homeFragment.progressBar.setVisibility(View.GONE);
                homeFragment.loadFailLayout.setVisibility(View.VISIBLE);
                homeFragment.reloadButton.setVisibility(View.INVISIBLE);
                homeFragment.loadFailedText.setText(homeFragment.adFailText);
            }
        }
        // Stamps the refresh time again after the failure views have been set.
        homeFragment.refreshListView();
    }
}
