/*
 * Runnable that dismisses the loading dialog it was given once the Handler runs it after
 * ClearCacheClickListener's delay.
 */
package com.zaldara.infinitus.ui;

import android.app.Dialog;

// 类名：DialogDismissTask
// 说明：对话框关闭任务运行体
final class DialogDismissTask implements Runnable {

	final ClearCacheClickListener clickListener;
	private final Dialog dialog;

	DialogDismissTask(ClearCacheClickListener listener, Dialog dialog) {
		clickListener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.dismiss();
	}
}
