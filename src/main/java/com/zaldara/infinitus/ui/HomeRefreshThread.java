/*
 * Runs pull-to-refresh off the UI thread. It cancels any page loader, fetches banners and then
 * page 1 for the fragment's column, and posts HomeRefreshUiTask if the fragment still has an
 * activity.
 */
package com.zaldara.infinitus.ui;

import java.util.List;

import com.zaldara.infinitus.bean.ArticleBean;
import com.zaldara.infinitus.bean.ItemRecord;
import com.zaldara.infinitus.utils.request.InfoApi;

final class HomeRefreshThread extends Thread {
    final RefreshListener listener;

    HomeRefreshThread(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.homeFragment.loadTask != null) {
            listener.homeFragment.loadTask.cancel();
        }
        List<ItemRecord> bannerList = InfoApi.loadBanners(listener.homeFragment.columnId);
        List<ArticleBean> pageList = InfoApi.loadInfoList(listener.homeFragment.columnId, 1);
        if (listener.homeFragment.getActivity() != null) {
            // Arguments go banners first, then articles, which is the order HomeRefreshUiTask's
            // constructor takes and the reverse of HomeLoadThread.
            listener.homeFragment.getActivity().runOnUiThread(new HomeRefreshUiTask(this, bannerList, pageList));
        }
    }
}
