/*
 * Runs when the clear-cache button is tapped. It empties the HTTP cache and shows a loading dialog
 * that a DialogDismissTask closes after 800 ms. It then logs the click, saves a web session time
 * and empties the image loader's memory and disk caches.
 */
package com.zaldara.infinitus.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.cache.HttpCache;
import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.webview.WebCacheManager;

// 类名：ClearCacheClickListener
// 说明：“清理缓存”按钮事件监听器，用于处理清理按钮点击后的事件操作
final class ClearCacheClickListener implements View.OnClickListener {

	final LangSettingActivity activity;

	ClearCacheClickListener(LangSettingActivity langSettingActivity) {
		activity = langSettingActivity;
	}

	public final void onClick(View v) {
		// 首先清除缓存
		HttpCache.getInstance(activity).clear();

		// deletingText is filled in by the language text refresh.
		Dialog dialog = DialogUtil.showLoadingDialog(activity,
				activity.deletingText);
		// new Handler() binds to the calling thread's looper, here the UI thread, so the dialog is
		// dismissed there about 800 ms later.
		new Handler().postDelayed(new DialogDismissTask(this, dialog), 800);
		
		BaseApplication.trackButtonClick("cleanCache");
		
		WebCacheManager.init(activity);
		WebCacheManager.getInstance().saveSessionTime();
		// imageOptions can be null; in that case the image caches are left untouched.
		if(BaseApplication.imageOptions!=null) {
			BaseApplication.imageOptions.getMemoryCache().clear();
			BaseApplication.imageOptions.getDiskCache().clear();
		}
		
		
	}
}
