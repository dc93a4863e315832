/*
 * Hosts an in-app browser screen. onCreate reads the start address from the "URI_KEY" extra and
 * wires the close, back and forward buttons. It also attaches clients that keep links in the
 * WebView and refresh progress, title and button state. The package-visible view fields are read
 * by those listener and client classes, so all of them are set before loadUrl starts the first
 * load.
 */
package com.zaldara.base.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldara.infinitus.R;

public class WebViewActivity extends Activity{
	private String uri;
	private Button backButton;
	TextView titleView;
	ProgressBar progressBar;
	WebView webView;
	Button goBackButton;
	Button goForwardButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Must come before setContentView, because the platform rejects window features requested
	    // after content is set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.webview_layout);
	    uri = getIntent().getStringExtra("URI_KEY");
	    backButton = (Button) findViewById(R.id.back);
	    backButton.setOnClickListener(new BackClickListener(this));
	    titleView = (TextView) findViewById(R.id.title);
	    progressBar = (ProgressBar) findViewById(R.id.progressBar);
	
	    webView = (WebView) findViewById(R.id.webView);
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.getSettings().setLoadsImagesAutomatically(true);
	    webView.setWebViewClient(new PageWebViewClient(this));
	    webView.setWebChromeClient(new ProgressChromeClient(this));
	
	    goBackButton = (Button) findViewById(R.id.forback);
	    goForwardButton = (Button) findViewById(R.id.forward);
	    goBackButton.setOnClickListener(new GoBackClickListener(this));
	    goForwardButton.setOnClickListener(new GoForwardClickListener(this));
	
	    webView.loadUrl(uri);
	}
}
