/*
 * Handles a tap on the right cell of a home-list row by opening WebViewActivity for the matching
 * article, read from the adapter's shared item list.
 */
package com.zaldara.infinitus.adapter;

import android.content.Intent;
import android.view.View;

import com.zaldara.infinitus.utils.LogUtils;
import com.zaldara.infinitus.webview.WebViewActivity;

final class OddItemClickListener implements View.OnClickListener {

	private final int position;

	final HomeListAdapter adapter;

	OddItemClickListener(HomeListAdapter homeListAdapter, int position) {
		this.adapter = homeListAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		LogUtils.info("my", "infoList click" + (position * 2 + 1));
		// The right cell holds the odd item of the row: row 3 maps to item 7.
		String url = adapter.items.get(position * 2 + 1).url;
		Intent intent = new Intent(adapter.context, WebViewActivity.class);
		intent.putExtra("URL_KEY", url);
		intent.putExtra("TITLE_KEY", adapter.items.get(position * 2 + 1).title);
		intent.putExtra("PICURL_KEY", adapter.items.get(position * 2 + 1).picUrl);
		adapter.context.startActivity(intent);
	}
}
