/*
 * Dialog key listener for DialogTask: while backDisabled is set it swallows BACK, and otherwise it
 * sets backPressed and returns false so the dialog still handles the key itself.
 */
package com.zaldara.infinitus.task;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 监听返回键事件
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {
	final DialogTask owner;

	BackKeyListener(DialogTask task) {
		this.owner = task;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (owner.backDisabled)
				return true;
			try {
				owner.backPressed = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
