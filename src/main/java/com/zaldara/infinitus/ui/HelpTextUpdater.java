/*
 * Runs on the HelpActivity UI thread and relabels the title and the six topic views with strings
 * read from resources. HelpTextThread posts it.
 */
package com.zaldara.infinitus.ui;

import android.content.res.Resources;

import com.zaldara.infinitus.R;

final class HelpTextUpdater implements Runnable {
    final HelpTextThread thread;

    HelpTextUpdater(HelpTextThread textThread) {
        thread = textThread;
    }

    @Override
    public final void run() {
        // The strings are looked up each time this runs rather than cached, so a changed language
        // setting shows on the next call.
        Resources resource = thread.activity.getResources();
        thread.activity.titleView.setText(resource.getString(R.string.help_manual));
        thread.activity.infoView.setText(resource.getString(R.string.help_info));
        thread.activity.findProductView.setText(resource.getString(R.string.help_findprod));
        thread.activity.buyProductView.setText(resource.getString(R.string.help_buyprod));
        thread.activity.orderStateView.setText(resource.getString(R.string.help_orderstate));
        thread.activity.orderNotesView.setText(resource.getString(R.string.help_ordernotes));
        thread.activity.addressView.setText(resource.getString(R.string.help_addr));
    }
}
