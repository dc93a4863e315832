/*
 * Opens AppHelperActivity with the order-state help image under "img_key" when the view is
 * clicked, started from HelpActivity.
 */
package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.view.View;

import com.zaldara.infinitus.R;

final class HelpOrderStateClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpOrderStateClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // There is one image, but it is still wrapped in an array so the extra keeps the same
        // int[] type as the other topics.
        int[] imgIds = new int[] {R.drawable.help_order_state};
        Intent intent = new Intent(activity, AppHelperActivity.class);
        intent.putExtra("img_key", imgIds);
        activity.startActivity(intent);
    }
}
