/*
 * Opens the help image viewer for finding a product. A click builds an intent for
 * AppHelperActivity that carries four drawable ids under "img_key", and the owning HelpActivity
 * starts it.
 */
package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.view.View;

import com.zaldara.infinitus.R;

final class HelpFindProductClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpFindProductClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, AppHelperActivity.class);
        // The ids go into the extra in the order they are listed here.
        int imgIds[] =
                new int[] {R.drawable.help_find_product_1, R.drawable.help_find_product_2,
                        R.drawable.help_find_product_3, R.drawable.help_find_product_4};
        intent.putExtra("img_key", imgIds);
        activity.startActivity(intent);
    }
}
