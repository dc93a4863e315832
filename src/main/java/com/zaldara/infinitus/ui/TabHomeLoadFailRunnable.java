/*
 * Runs on the UI thread when the column load fails or returns nothing. It shows a tip, hides the
 * progress bar, and replaces the whole content view with the reload layout.
 */
package com.zaldara.infinitus.ui;

import android.content.res.Resources;
import android.view.View;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;

final class TabHomeLoadFailRunnable implements Runnable {
    TabHomeLoadFailRunnable(TabHomeColumnThread thread) {
        owner = thread;
    }

    @Override
    public final void run() {
        Resources res = owner.activity.getResources();
        DialogUtil.showTipsDialog(owner.activity, res.getString(R.string.tip), res.getString(R.string.tip_obtain_column_fail), res.getString(R.string.ok), null, null);
        owner.activity.progressBar.setVisibility(View.GONE);
        View view = owner.activity.inflater.
                inflate(R.layout.reload_layout, null);
        // After this, the original layout is no longer shown. The reload button wired below is the
        // only way back, through TabHomeHandler and initView.
        owner.activity.setContentView(view);
        view.findViewById(R.id.button_reload).setOnClickListener(new TabHomeReloadClickListener(this));
    }

    final TabHomeColumnThread owner;
}
