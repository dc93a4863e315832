/*
 * Steps the activity's WebView one entry forward in its history when the forward button is tapped.
 */
package com.zaldara.base.webview;

import android.view.View;

final class GoForwardClickListener implements View.OnClickListener {
    final WebViewActivity activity;
    
    GoForwardClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view){
    	activity.webView.goForward();
    }
}
