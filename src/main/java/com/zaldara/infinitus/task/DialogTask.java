/*
 * Base AsyncTask that shows a dialog with BackKeyListener attached before the work starts, and
 * closes it after the work through dismissDialog, which subclasses extend. onPostExecute casts the
 * result to String, so doInBackground must return a String or null.
 */
package com.zaldara.infinitus.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zaldara.infinitus.R;

/**
 * 带Dialog的异步任务基类,Dialog在任务执行时显示
 */
public abstract class DialogTask extends AsyncTask {
	protected Context context;

	public Dialog dialog;

	public boolean retained = false;

	protected boolean cancelled = false;

	/** 是否显示dialog. */
	protected boolean showDialog = true;

	/** 是否禁止返回键,默认为禁止返回键. */
	protected boolean backDisabled = true;

	/** 返回键是否已按下. */
	protected boolean backPressed = false;

	protected boolean cancelable = true;

	protected boolean closeOnTouch = true;

	public DialogTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		// No dialog is shown if either cancelable or showDialog is false, and a dialog that
		// already exists is not shown again.
		if (cancelable && showDialog) {
			if (dialog == null) {
				dialog = new Dialog(context, R.style.common_dialog);
				dialog.setContentView(R.layout.dialog_layout);
				dialog.setOnKeyListener(new BackKeyListener(this));
				dialog.show();
			}
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		dismissDialog((String) result);
	}

	protected void dismissDialog(String result) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Both setters only take effect if called before execute, because onPreExecute reads the flags
	 * once.
	 */
	public final void setShowDialog(boolean b) { this.showDialog = b; }

	public final void setCancelable(boolean b) { this.cancelable = b; }
}
