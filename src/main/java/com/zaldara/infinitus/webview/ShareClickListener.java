/*
 * Records a share click and opens the share panel configured in WebViewActivity.onCreate.
 */
package com.zaldara.infinitus.webview;

import android.view.View;

import com.zaldara.base.BaseApplication;

/**
 * 转发点击事件
 */
final class ShareClickListener implements View.OnClickListener {

	final WebViewActivity activity;

	ShareClickListener(final WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// SSO authorisation is enabled before the panel opens; its results return through
		// WebViewActivity.onActivityResult.
		BaseApplication.trackButtonClick("share");

		// 打开新浪SSO授权
		activity.socialService.getConfig().openSinaSso();
		// 打开腾讯微博SSO授权
		activity.socialService.getConfig().openTencentWBSso();
		// 打开分享面板
		activity.socialService.openShare(activity, false);
	}

}
