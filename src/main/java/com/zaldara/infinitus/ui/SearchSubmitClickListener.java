/*
 * Runs the same search as the Enter key in SearchKeyListener when the submit view is clicked.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

final class SearchSubmitClickListener implements View.OnClickListener {
    final HomeInfoSearchActivity activity;

    SearchSubmitClickListener(HomeInfoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HomeInfoSearchActivity.performSearch(activity);
    }
}
