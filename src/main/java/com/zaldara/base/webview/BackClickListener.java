/*
 * Closes the owning WebViewActivity when its close button is tapped, which ends the browsing
 * screen.
 */
package com.zaldara.base.webview;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final WebViewActivity activity;
    
    BackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
    	activity.finish();
    }
}
