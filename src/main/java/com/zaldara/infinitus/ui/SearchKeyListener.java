/*
 * Starts a search when the Enter key is released in the view this listener watches.
 */
package com.zaldara.infinitus.ui;

import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener implements View.OnKeyListener {
    final HomeInfoSearchActivity activity;

    SearchKeyListener(HomeInfoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // 若抬起的是回车键，则发起请求
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
            HomeInfoSearchActivity.performSearch(activity);
            // Returning true consumes the Enter release. Every other key event, including the
            // Enter press, returns false and passes on.
            return true;
        }
        return false;
    }
}
