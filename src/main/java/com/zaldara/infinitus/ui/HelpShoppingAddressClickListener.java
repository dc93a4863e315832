/*
 * Opens AppHelperActivity with the four shopping-address help drawable ids under "img_key",
 * started from the owning HelpActivity when the view is clicked.
 */
package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.view.View;

import com.zaldara.infinitus.R;

final class HelpShoppingAddressClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpShoppingAddressClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, AppHelperActivity.class);
        // Four ids, passed in the listed order. Adding or removing an image here changes only the
        // length of this array.
        int[] imgIds =
                new int[] {R.drawable.help_shopping_address_1, R.drawable.help_shopping_address_2,
                        R.drawable.help_shopping_address_3, R.drawable.help_shopping_address_4};
        intent.putExtra("img_key", imgIds);
        activity.startActivity(intent);
    }
}
