/*
 * Long-press handler that marks the owner as touched and starts AutoIncreaseTask, built from this
 * listener, on a new thread.
 */
package com.zaldara.infinitus.widget;

import android.view.View;

import com.zaldara.infinitus.utils.LogUtils;

final class AddSubViewLongClickListener implements View.OnLongClickListener {
	final AddSubView owner;

	AddSubViewLongClickListener(AddSubView addSubView) {
		owner = addSubView;
	}

	@Override
	public final boolean onLongClick(View view) {
		LogUtils.error("AddSubView", "长按");
		// Set before the thread starts. The touch listeners clear it again on finger up or cancel.
		owner.touching = true;
		new Thread(new AutoIncreaseTask(this)).start();
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
