/*
 * Reapplies the localized strings on the settings screen after a language change. It finds the
 * title, region, language and font-size labels in host.activity and sets each one from the current
 * Resources. It also relabels the clear-cache button and stores dialog texts (region tip, ok,
 * cancel, tip title, deleting) as activity fields for later dialogs. Finally it broadcasts an
 * Intent with action "ACTION_NAME". Because it touches views, it has to run on the UI thread while
 * the activity's layout is set, or findViewById returns null and setText throws.
 */
package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.TextView;

import com.zaldara.infinitus.R;

// 类名：LangTextRefresher
// 说明：语言设置界面文本刷新线程的运行体
final class LangTextRefresher implements Runnable {

	/**
	 * Only its activity field is used here, to reach views, resources and the stored text fields.
	 */
	final LangTextThread host;

	LangTextRefresher(LangTextThread textThread) {
		host = textThread;
	}

	@Override
	public final void run() {
		// 标题文本
		TextView tvLangTitle = (TextView) host.activity
				.findViewById(R.id.langtitle);
		// 国区文本
		TextView tvArea = (TextView) host.activity.findViewById(R.id.tv_area);
		TextView tvAreaTW = (TextView) host.activity
				.findViewById(R.id.tv_areatw);
		TextView tvAreaHK = (TextView) host.activity
				.findViewById(R.id.tv_areahk);
		TextView tvAreaML = (TextView) host.activity
				.findViewById(R.id.tv_areaml);
		// 语言文本
		TextView tvLang = (TextView) host.activity.findViewById(R.id.tv_lang);
		TextView tvLangJT = (TextView) host.activity
				.findViewById(R.id.tv_langjt);
		TextView tvLangFT = (TextView) host.activity
				.findViewById(R.id.tv_langft);
		TextView tvLangEN = (TextView) host.activity
				.findViewById(R.id.tv_langen);
		// 信息字体大小文本
		TextView tvInfoSize = (TextView) host.activity
				.findViewById(R.id.tv_infosize);
		TextView tvInfoSizeBig = (TextView) host.activity
				.findViewById(R.id.tv_infosizebig);
		TextView tvInfoSizeMid = (TextView) host.activity
				.findViewById(R.id.tv_infosizemid);
		TextView tvInfoSizeSmall = (TextView) host.activity
				.findViewById(R.id.tv_infosizesmall);

		// Strings are fetched from the activity's Resources on each run, so they follow whatever
		// locale its configuration holds at that moment.
		Resources resource = host.activity.getResources();

		tvLangTitle.setText(resource.getString(R.string.settings));
		// 更新国区文本
		tvArea.setText(resource.getString(R.string.inregion));
		tvAreaTW.setText(resource.getString(R.string.local_taiwan));
		tvAreaHK.setText(resource.getString(R.string.hong_kong));
		tvAreaML.setText(resource.getString(R.string.malaysia));
		// 更新语言文本
		tvLang.setText(resource.getString(R.string.language_));
		tvLangJT.setText(resource.getString(R.string.langague_sc));
		tvLangFT.setText(resource.getString(R.string.langague_tc));
		tvLangEN.setText(resource.getString(R.string.english));
		// 更新信息字体大小文本
		tvInfoSize.setText(resource.getString(R.string.informationfontsize));
		tvInfoSizeBig.setText(resource.getString(R.string.size_big));
		tvInfoSizeMid.setText(resource.getString(R.string.size_medium));
		tvInfoSizeSmall.setText(resource.getString(R.string.size_small));
		// 清理缓存按钮文本
		host.activity.clearCacheButton.setText(resource
				.getString(R.string.clear_cache));
		// 切换地区提示
		host.activity.changeLocalTip = resource
				.getString(R.string.tip_change_local);
		// 确定
		host.activity.okText = resource.getString(R.string.ok);
		// 取消
		host.activity.cancelText = resource.getString(R.string.cancel);
		// 提示
		host.activity.tipTitle = resource.getString(R.string.tip);
		// 正在删除
		host.activity.deletingText = resource.getString(R.string.deleting);
		
		// Sent after every text is set, so receivers of "ACTION_NAME" see a screen and dialog
		// texts that are already updated.
		Intent intent = new Intent("ACTION_NAME");
		host.activity.sendBroadcast(intent);
	}
}
