/*
 * Closes HomeInfoSearchActivity when its back view is clicked.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

final class SearchBackClickListener implements View.OnClickListener {
    final HomeInfoSearchActivity activity;

    SearchBackClickListener(HomeInfoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
