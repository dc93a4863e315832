/*
 * Shows one web page named in the launching Intent (URL_KEY, TITLE_KEY, PICURL_KEY), with a title
 * bar and back, share and font-size buttons. onCreate wires the helper classes of the package,
 * each of which holds this activity and reads or writes its package-private fields.
 * CacheWebViewClient serves resources through WebCacheManager, and ProgressChromeClient drives
 * progressBar. The font-size listeners share textSizeSelected, textSizeAdapter and textSizePopup.
 * The saved SETTING_FONT_KEY picks the starting text size, and the share service is set up with
 * the page title, picture and URL.
 */
package com.zaldara.infinitus.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldara.infinitus.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;

/**
 * WebView 展示
 */
public class WebViewActivity extends Activity {

	private RelativeLayout rootLayout;

	TextView titleView;

	private ImageButton backButton;

	ProgressBar progressBar;

	WebView webView;

	private ImageView shareButton;

	private ImageButton textSizeButton;

	PopupWindow textSizePopup;

	/**
	 * Platforms removed from the share panel in onCreate.
	 */
	private final SHARE_MEDIA[] excludedPlatforms = {SHARE_MEDIA.EMAIL,
			SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS, SHARE_MEDIA.RENREN,
			SHARE_MEDIA.DOUBAN};

	/**
	 * Only seeds the WebView's text size; it stays NORMAL when the saved key is not BIG, MID or
	 * SMALL.
	 */
	private WebSettings.TextSize textSize = WebSettings.TextSize.NORMAL;

	/**
	 * Indexes 0, 1 and 2 mean big, medium and small; shared by reference with TextSizeAdapter, so
	 * edits show after notifyDataSetChanged.
	 */
	boolean[] textSizeSelected = new boolean[3];

	// define list items
	String bigLabel = "";

	String mediumLabel = "";

	String smallLabel = "";

	ListView textSizeList;

	TextSizeAdapter textSizeAdapter;

	/**
	 * SETTING preferences holding SETTING_FONT_KEY, which FontSizeItemClickListener also writes.
	 */
	SharedPreferences preferences;

	final UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

	private SocializeConfig socializeConfig = socialService.getConfig();

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics tracking is paired, with a start in onResume and a stop in onPause.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EasyTracker.getInstance().activityStop(this);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.info_webview);
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		titleView = (TextView) findViewById(R.id.info_detail_title);

		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new BackClickListener(this));

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		// Loads the title and the font-size labels that the popup uses later.
		new InfoLabelThread(this).start();

		preferences = getSharedPreferences("SETTING", Context.MODE_PRIVATE);

		final String fontKey = preferences
				.getString("SETTING_FONT_KEY", "MID");
		if ("BIG".equals(fontKey)) {
			textSize = WebSettings.TextSize.LARGER;
		} else if ("MID".equals(fontKey)) {
			textSize = WebSettings.TextSize.NORMAL;
		} else if ("SMALL".equals(fontKey)) {
			textSize = WebSettings.TextSize.SMALLER;
		}

		webView = (WebView) findViewById(R.id.webView);
		// Alpha 0 makes the WebView's background transparent, so the layout behind it shows
		// through.
		webView.getBackground().setAlpha(0);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// On Honeycomb and later, the WebView's in-memory cache is cleared and its cache is
		// bypassed, leaving caching to CacheWebViewClient; older versions prefer the WebView
		// cache.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.clearCache(false);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setTextSize(textSize);
		webView.setWebViewClient(new CacheWebViewClient(this));
		webView.setWebChromeClient(new ProgressChromeClient(this));

		final Intent intent = this.getIntent();
		final String url = intent.getStringExtra("URL_KEY");
		final String title = intent.getStringExtra("TITLE_KEY");
		final String picUrl = intent.getStringExtra("PICURL_KEY");

		// init keeps the first instance, so later launches only switch pages through setUrl.
		// setUrl must run before loadUrl because request interception reads its cache directory.
		WebCacheManager.init(this);
		WebCacheManager.getInstance().setUrl(url);
		webView.loadUrl(url);

		socialService.setShareContent(title);
		socialService.setShareMedia(new UMImage(this, picUrl));

		// set social share content
		socializeConfig = socialService.getConfig();
		// The exclusions and order apply to the same config that setGlobalConfig installs below.
		socializeConfig.removePlatform(excludedPlatforms);
		socializeConfig.setPlatformOrder(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
				SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.TWITTER);
		socializeConfig.supportAppPlatform(this, SHARE_MEDIA.FACEBOOK,
				"com.umeng.share", true);
		socializeConfig.supportAppPlatform(this, SHARE_MEDIA.TWITTER,
				"com.umeng.share", true);
		socializeConfig.supportWXPlatform(this,
				"YOUR_WEIXIN_APP_ID", url);
		socializeConfig.supportWXCirclePlatform(this,
				"YOUR_WEIXIN_APP_ID", url);
		// sina weibo client
		socializeConfig.setSsoHandler(new SinaSsoHandler());
		socialService.setGlobalConfig(socializeConfig);

		shareButton = (ImageView) findViewById(R.id.share);
		shareButton.setOnClickListener(new ShareClickListener(this));

		textSizeButton = (ImageButton) findViewById(R.id.textsize);
		textSizeButton.setOnClickListener(new TextSizeClickListener(this));

	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Passes SSO authorisation results to the handler for this request code; other codes are
		// ignored.
		final UMSsoHandler ssoHandler = socialService.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Returns the width the widest row needs: each row is built by the adapter and measured
	 * without limits, then the list background's horizontal padding is added. Returns 0 for a null
	 * list or adapter, and requires a BaseAdapter.
	 */
	static int measureListWidth(final ListView listView) {
		if (listView == null) {
			return 0;
		}
		final BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
		if (listAdapter == null) {
			return 0;
		}

		final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int totalWidth = 0;
		View listItem = null;

		final int count = listAdapter.getCount();
		int lastItemViewType = 0;
		for (int i = 0; i < count; i++) {
			final int itemType = listAdapter.getItemViewType(i);
			// A view is reused only between rows of the same view type; a change of type starts
			// from a fresh view.
			if (itemType != lastItemViewType) {
				listItem = null;
				lastItemViewType = itemType;
			}
			listItem = listAdapter.getView(i, listItem, listView);
			// Rows without layout params get wrap-content ones so measure can read them.
			if (listItem.getLayoutParams() == null) {
				listItem.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			listItem.measure(widthMeasureSpec, heightMeasureSpec);
			totalWidth = Math.max(totalWidth, listItem.getMeasuredWidth());
		}

		// Example: a widest row of 120 px with 6 px of list padding on each side gives 132.
		final Drawable background = listView.getBackground();
		final Rect rect = new Rect();
		if (background != null) {
			background.getPadding(rect);
			totalWidth += rect.left + rect.right;
		}
		return totalWidth;
	}

}
