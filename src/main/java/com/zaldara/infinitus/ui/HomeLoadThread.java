/*
 * Runs the first load of a column off the UI thread. It cancels any page loader in flight, fetches
 * banners and then page 1 of articles for the fragment's columnId, and posts HomeLoadUiTask if the
 * fragment still has an activity.
 */
package com.zaldara.infinitus.ui;

import java.util.List;

import com.zaldara.infinitus.bean.ArticleBean;
import com.zaldara.infinitus.bean.ItemRecord;
import com.zaldara.infinitus.utils.request.InfoApi;

final class HomeLoadThread extends Thread {
    final HomeFragment fragment;

    HomeLoadThread(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Cancelling first stops a pending load-more from appending its page after page 1 has been
        // shown.
        if (fragment.loadTask != null) {
            fragment.loadTask.cancel();
        }
        List<ItemRecord> bannerList = InfoApi.loadBanners(fragment.columnId);
        List<ArticleBean> pageList = InfoApi.loadInfoList(fragment.columnId, 1);
        if (fragment.getActivity() != null) {
            // Arguments go as articles then banners, matching pageList and bannerList in
            // HomeLoadUiTask.
            fragment.getActivity().runOnUiThread(new HomeLoadUiTask(this, pageList, bannerList));
        }
    }
}
