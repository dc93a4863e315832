/*
 * Handles a tap on the left cell of a home-list row by opening WebViewActivity for the matching
 * article, read from the adapter's shared item list.
 */
package com.zaldara.infinitus.adapter;

import android.content.Intent;
import android.view.View;

import com.zaldara.infinitus.utils.LogUtils;
import com.zaldara.infinitus.webview.WebViewActivity;

final class EvenItemClickListener implements View.OnClickListener {

	private final int position;
	final HomeListAdapter adapter;

	EvenItemClickListener(HomeListAdapter homeListAdapter, int position) {
		this.adapter = homeListAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		LogUtils.info("my", "infoList click" + (position * 2));
		// The position is the row index with the banner row already removed, and the left cell
		// holds the even item: row 3 maps to item 6.
		String url = adapter.items.get(position * 2).url;
		Intent intent = new Intent(adapter.context, WebViewActivity.class);
		intent.putExtra("URL_KEY", url);
		intent.putExtra("TITLE_KEY", adapter.items
				.get(position * 2).title);
		intent.putExtra("PICURL_KEY", adapter.items
				.get(position * 2).picUrl);
		adapter.context.startActivity(intent);
	}
}
