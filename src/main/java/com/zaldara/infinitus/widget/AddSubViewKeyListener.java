/*
 * Key handler that commits the current count by sending message 2 to the owner's handler when
 * Enter goes down.
 */
package com.zaldara.infinitus.widget;

import android.view.KeyEvent;
import android.view.View;

import com.zaldara.infinitus.utils.LogUtils;

final class AddSubViewKeyListener implements View.OnKeyListener {

	final AddSubView owner;

	AddSubViewKeyListener(AddSubView addSubView) {
		owner = addSubView;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		LogUtils.verbose("AddSubView", "onKey>>" + keyCode);
		// 如果是回车键

		if ((keyCode == KeyEvent.KEYCODE_ENTER)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {

			// Only the key-down is matched, so one Enter press commits once and not again on
			// key-up.
			owner.handler.sendEmptyMessage(2);
		}
		// Returning false lets the key still reach the field and any other handling.
		return false;
	}

}
