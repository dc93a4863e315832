/*
 * Sends the keyword to InfoApi.searchInfo on its own thread. It then posts SearchResultUpdater
 * with the result to the activity's UI thread, where null or empty results are handled.
 */
package com.zaldara.infinitus.ui;

import java.util.List;

import com.zaldara.infinitus.bean.ListItem;
import com.zaldara.infinitus.utils.request.InfoApi;

/**
 *
 * 搜索线程
 */
final class SearchThread extends Thread {
    final HomeInfoSearchActivity activity;
    private final String keyword;


    SearchThread(HomeInfoSearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        final List<ListItem> results = InfoApi.searchInfo(keyword);
        // The result is handed over through runOnUiThread because the list and progress bar may
        // only be changed there.
        activity.runOnUiThread(new SearchResultUpdater(this, results));
    }
}
