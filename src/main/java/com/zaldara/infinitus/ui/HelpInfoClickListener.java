/*
 * Opens AppHelperActivity with the two check-info drawable ids under "img_key" when the view is
 * clicked, started from the owning HelpActivity.
 */
package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.view.View;

import com.zaldara.infinitus.R;

final class HelpInfoClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpInfoClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, AppHelperActivity.class);
        // Only two images belong to this topic, but they still go in an int array, like every
        // other topic in this package.
        int[] imgIds = new int[] {R.drawable.help_check_info_1, R.drawable.help_check_info_2};
        intent.putExtra("img_key", imgIds);
        activity.startActivity(intent);
    }
}
