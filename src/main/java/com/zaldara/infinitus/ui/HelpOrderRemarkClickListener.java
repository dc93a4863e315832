/*
 * Opens AppHelperActivity with the two order-remark drawable ids under "img_key", started from the
 * owning HelpActivity when the bound view is clicked.
 */
package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.view.View;

import com.zaldara.infinitus.R;

final class HelpOrderRemarkClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpOrderRemarkClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, AppHelperActivity.class);
        // The same key and array type as the other help listeners, so one receiving activity
        // serves all topics.
        int[] imgIds = new int[] {R.drawable.help_manage_order_remark_1, R.drawable.help_manage_order_remark_2};
        intent.putExtra("img_key", imgIds);
        activity.startActivity(intent);
    }
}
