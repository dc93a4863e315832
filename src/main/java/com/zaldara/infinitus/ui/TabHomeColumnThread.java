/*
 * Loads the home screen's column list off the UI thread through InfoApi.loadColumns. A non-empty
 * list is posted to TabHomeColumnsRunnable to build the tabs and pages. A null or empty list posts
 * TabHomeLoadFailRunnable instead.
 */
package com.zaldara.infinitus.ui;

import com.zaldara.infinitus.bean.NumberName;
import com.zaldara.infinitus.utils.request.InfoApi;

import java.util.List;

final class TabHomeColumnThread extends Thread {

    TabHomeColumnThread(TabHomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        List<NumberName> list = InfoApi.loadColumns();
        if (list != null && list.size() > 0) {
            activity
                    .runOnUiThread(new TabHomeColumnsRunnable(this, list));
        } else {
            activity.runOnUiThread(new TabHomeLoadFailRunnable(this));
        }
    }

    final TabHomeActivity activity;
}
