package com.zaldara.infinitus.ui;

import android.view.View;

import java.util.List;

import com.zaldara.infinitus.bean.ArticleBean;

/**
 * Applies the initial load. list1 holds the page-1 articles and list holds the banner records.
 */
final class HomeLoadUiTask implements Runnable {
    final HomeLoadThread owner;
    private final List list1;
    private final List list;

    HomeLoadUiTask(HomeLoadThread owner, List list1, List list) {
        this.owner = owner;
        this.list1 = list1;
        this.list = list;
    }

    @Override
    public final void run() {
        // When both lists are null, the request-failure text is shown together with the retry
        // button.
        if (list1 == null && list == null) {
            owner.fragment.progressBar.setVisibility(View.GONE);
            owner.fragment.loadFailLayout.setVisibility(View.VISIBLE);
            owner.fragment.reloadButton.setVisibility(View.VISIBLE);
            owner.fragment.loadFailedText.setText(owner.fragment.failText);
        } else {
            // The list is shown if either list has items. Banners alone leave load-more disabled.
            if ((list1 != null && list1.size() > 0) || (list != null && list.size() > 0)) {
                HomeFragment fragment= owner.fragment;
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.progressBar.setVisibility(View.GONE);
                fragment.refreshListView();
                fragment.adapter.setBanners(list);
                // 是否允许上拉加载
                boolean isPullLoadEnable = false;
                if (list1 != null && list1.size() > 0) {
                    fragment.adapter.setItems(list1);
                    ArticleBean bean = (ArticleBean) list1.get(0);
                    fragment.currentPage = bean.currentPage;
                    fragment.maxPage = bean.totalPage;
                    // 若当前页即是最大页则上啦加载不可用
                    if (fragment.currentPage == fragment.maxPage) {
                        isPullLoadEnable = false;
                    } else {
                        isPullLoadEnable = true;
                    }
                }
                fragment.listView.setPullLoadEnable(isPullLoadEnable);
            } else {
                // Both lists are empty but not both null. The ad-failure text shows and the retry
                // button is hidden, though it still keeps its space.
                owner.fragment.progressBar.setVisibility(View.GONE);
                owner.fragment.loadFailLayout.setVisibility(View.VISIBLE);
                owner.fragment.reloadButton.setVisibility(View.INVISIBLE);
                owner.fragment.loadFailedText.setText(owner.fragment.adFailText);
            }
        }
    }
}
