/*
 * Steps the activity's WebView one entry back in its history when the back-navigation button is
 * tapped.
 */
package com.zaldara.base.webview;

import android.view.View;

final class GoBackClickListener implements View.OnClickListener {
    final WebViewActivity activity;
    
    GoBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view){
    	activity.webView.goBack();
    }
}
