/*
 * Handles a tap on a home-list banner by opening WebViewActivity with the banner's detail URL,
 * title and picture URL as extras, using the owning adapter's context to start it.
 */
package com.zaldara.infinitus.adapter;

import android.content.Intent;
import android.view.View;

import com.zaldara.infinitus.bean.ItemRecord;
import com.zaldara.infinitus.webview.WebViewActivity;

/**
 * Opens the banner's detail page.
 */
final class BannerClickListener implements View.OnClickListener {

	private final ItemRecord banner;

	final HomeListAdapter adapter;

	BannerClickListener(HomeListAdapter homeListAdapter,
			ItemRecord banner) {
		this.adapter = homeListAdapter;
		this.banner = banner;
	}

	@Override
	public final void onClick(View view) {
		String url = banner.detailUrl;
		// The banner record is fixed when the listener is built, so a later banner list change
		// only takes effect after the adapter creates a new listener.
		Intent intent = new Intent(adapter.context, WebViewActivity.class);
		intent.putExtra("URL_KEY", url);
		intent.putExtra("TITLE_KEY", banner.title);
		intent.putExtra("PICURL_KEY", banner.picUrl);
		adapter.context.startActivity(intent);
	}
}
