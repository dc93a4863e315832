/*
 * Runs on the UI thread after PageLoader returns. Unless the loader was cancelled in the meantime,
 * it appends the page to the adapter and sets page state from the first item. On a null or empty
 * result it steps currentPage back, so the next pull-up asks for the same page.
 */
package com.zaldara.infinitus.ui;

import java.util.List;

import com.zaldara.infinitus.bean.ArticleBean;

/**
 * 将分页加载结果追加到列表
 */
final class PageLoadUiTask implements Runnable {
    final HomeFragment.PageLoader pageLoader;
    private final List pageList;

    PageLoadUiTask(HomeFragment.PageLoader pageLoader, List pageList) {
        this.pageLoader = pageLoader;
        this.pageList = pageList;
    }

    @Override
    public final void run() {
        // A refresh or a newer load-more cancels this loader, so a stale page is never appended
        // after page 1 has replaced the list.
        if (pageLoader.isCancelled()) {
            return;
        }
        // appendItems receives the list even when it is null or empty. Page state moves on only
        // when items exist.
        pageLoader.homeFragment.adapter.appendItems(pageList);
        // 若列表有数据,
        if (pageList != null && pageList.size() > 0) {
            // Every item is taken to carry the same page numbers, so the first one is enough.
            ArticleBean info = (ArticleBean) pageList.get(0);
            pageLoader.homeFragment.currentPage = info.currentPage;
            pageLoader.homeFragment.maxPage = info.totalPage;
            // 若当前页即是最大页则上啦加载不可用
            if (pageLoader.homeFragment.currentPage == pageLoader.homeFragment.maxPage) {
                pageLoader.homeFragment.listView.setPullLoadEnable(false);
            } else {
                pageLoader.homeFragment.listView.setPullLoadEnable(true);
            }
        } else {
            // 加载失败: 页码退回, 停止加载动画, 下次上拉重新加载此页
            pageLoader.homeFragment.currentPage--;
            pageLoader.homeFragment.listView.stopLoadMore();
        }
    }
}
