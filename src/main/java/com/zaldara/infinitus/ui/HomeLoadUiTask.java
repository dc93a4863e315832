/*
 * Decides on the UI thread among three outcomes of the first load. If both lists are null, it
 * shows the failure layout with the retry button. If either list has items, it shows the list.
 * Otherwise, for example both empty, or one null and the other empty, it shows the ad failure text
 * and hides the retry button.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

import java.util.List;

import com.zaldara.infinitus.bean.ArticleBean;

/**
 * Applies the initial load. pageList holds the page-1 articles and bannerList holds the banner
 * records.
 */
final class HomeLoadUiTask implements Runnable {
    final HomeLoadThread owner;
    private final List pageList;
    private final List bannerList;

    HomeLoadUiTask(HomeLoadThread owner, List pageList, List bannerList) {
        this.owner = owner;
        this.pageList = pageList;
        this.bannerList = bannerList;
    }

    @Override
    public final void run() {
        // Both lists null counts as a failed request, so a retry is offered.
        if (pageList == null && bannerList == null) {
            owner.fragment.progressBar.setVisibility(View.GONE);
            owner.fragment.loadFailLayout.setVisibility(View.VISIBLE);
            owner.fragment.reloadButton.setVisibility(View.VISIBLE);
            owner.fragment.loadFailedText.setText(owner.fragment.failText);
        } else {
            if ((pageList != null && pageList.size() > 0) || (bannerList != null && bannerList.size() > 0)) {
                HomeFragment fragment= owner.fragment;
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.progressBar.setVisibility(View.GONE);
                fragment.refreshListView();
                // bannerList is passed on even when null or empty, for example when articles
                // arrived but there are no banners.
                fragment.adapter.setBanners(bannerList);
                // 是否允许上拉加载
                boolean isPullLoadEnable = false;
                if (pageList != null && pageList.size() > 0) {
                    fragment.adapter.setItems(pageList);
                    // Page numbers come from the first item. Example: currentPage 1 and totalPage
                    // 3 enable load-more; currentPage 3 and totalPage 3 disable it.
                    ArticleBean bean = (ArticleBean) pageList.get(0);
                    fragment.currentPage = bean.currentPage;
                    fragment.maxPage = bean.totalPage;
                    // 若当前页即是最大页则上啦加载不可用
                    if (fragment.currentPage == fragment.maxPage) {
                        isPullLoadEnable = false;
                    } else {
                        isPullLoadEnable = true;
                    }
                }
                // With banners only, isPullLoadEnable stays false, so load-more is off.
                fragment.listView.setPullLoadEnable(isPullLoadEnable);
            } else {
                owner.fragment.progressBar.setVisibility(View.GONE);
                owner.fragment.loadFailLayout.setVisibility(View.VISIBLE);
                // INVISIBLE hides the button but keeps its space in the layout.
                owner.fragment.reloadButton.setVisibility(View.INVISIBLE);
                owner.fragment.loadFailedText.setText(owner.fragment.adFailText);
            }
        }
    }
}
