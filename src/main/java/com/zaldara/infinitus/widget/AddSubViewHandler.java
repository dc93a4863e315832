package com.zaldara.infinitus.widget;

import android.os.Handler;
import android.os.Message;

import com.zaldara.base.BaseApplication;

/**
 * Built with the no-arg constructor, so messages sent from any thread are handled on the thread
 * that created it.
 */
final class AddSubViewHandler extends Handler {

	final AddSubView owner;

	AddSubViewHandler(AddSubView addSubView) {
		super();
		owner = addSubView;
	}

	@Override
	public final void handleMessage(Message msg) {

		// 1 means the text was typed or a long press stepped it (onQuantityEdited); 2 means a click,
		// Enter or the end of a long press committed it (onQuantityCommitted, also tracked as a
		// click).
		switch (msg.what) {
		case 1:
			owner.editText.setText(Integer.toString(owner.count));
			// Moves the cursor to the end of the rewritten number.
			owner.editText.setSelection(Integer.toString(owner.count).length());
			if (owner.listener != null) {
				owner.listener.onQuantityEdited(owner.position, owner.count);
			}
			break;
		case 2:
			owner.editText.setText(Integer.toString(owner.count));
			owner.editText.setSelection(Integer.toString(owner.count).length());
			if (owner.listener != null) {
				owner.listener.onQuantityCommitted(owner.position, owner.count);
			}
			BaseApplication.trackButtonClick("changeCount");
		}

		super.handleMessage(msg);
	}
}
