package com.zaldara.infinitus.adapter;

import android.content.Intent;
import android.view.View;

import com.zaldara.infinitus.utils.LogUtils;
import com.zaldara.infinitus.webview.WebViewActivity;

/**
 * Opens a news entry in WebViewActivity; rows hold two entries, and this listener serves the
 * right-hand one.
 */
final class OddItemUrlClickListener implements View.OnClickListener {

	private final int position;
	final HomeNewsAdapter adapter;

	OddItemUrlClickListener(HomeNewsAdapter homeNewsAdapter, int position) {
		this.adapter = homeNewsAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// The row index maps to entry 2 * position + 1, so row 3 opens entry 7.
		LogUtils.info("my", "infoList click" + (position * 2 + 1));
		// The entry's url is what is loaded as the page address. The list is read at click time,
		// so the index refers to the current contents.
		String url = adapter.news.get(position * 2 + 1).url;
		Intent intent = new Intent(adapter.context, WebViewActivity.class);
		intent.putExtra("URL_KEY", url);
		intent.putExtra("TITLE_KEY", adapter.news.get(position * 2 + 1).title);
		intent.putExtra("PICURL_KEY", adapter.news.get(position * 2 + 1).picUrl);
		adapter.context.startActivity(intent);
	}
}
