package com.zaldara.infinitus.adapter;

import android.content.Intent;
import android.view.View;

import com.zaldara.infinitus.utils.LogUtils;
import com.zaldara.infinitus.webview.WebViewActivity;

final class HomeNewsClickListener implements View.OnClickListener {
	final HomeNewsAdapter owner;
	private final int position;

	HomeNewsClickListener(HomeNewsAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		LogUtils.debug("my", "infoList click" + this.position*2);
		// The left item of row position sits at index position*2. Its url field is sent to
		// the web page as URL_KEY.
		String url = this.owner.news.get(this.position*2).url;

		Intent intent = new Intent(this.owner.context, WebViewActivity.class);
		intent.putExtra("URL_KEY", url);
		intent.putExtra("TITLE_KEY", this.owner.news.get(this.position*2).title);
		intent.putExtra("PICURL_KEY", this.owner.news.get(this.position*2).picUrl);

		this.owner.context.startActivity(intent);
	}
}
