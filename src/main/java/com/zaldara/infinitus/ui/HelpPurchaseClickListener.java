/*
 * Opens AppHelperActivity with the two purchase-help drawable ids under "img_key" when the bound
 * view is clicked, launched from the owning HelpActivity.
 */
package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.view.View;

import com.zaldara.infinitus.R;

final class HelpPurchaseClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpPurchaseClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, AppHelperActivity.class);
        // The array order is the order the ids reach the extra.
        int[] imgIds = new int[] {R.drawable.help_purchase_product_1, R.drawable.help_purchase_product_2};
        intent.putExtra("img_key", imgIds);
        activity.startActivity(intent);
    }
}
