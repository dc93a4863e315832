/*
 * Text watcher that copies a typed number into the owner's count and sends message 1 to the
 * owner's handler only when the value really changed.
 */
package com.zaldara.infinitus.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.zaldara.infinitus.utils.LogUtils;

final class AddSubViewTextWatcher implements TextWatcher {
	final AddSubView owner;

	AddSubViewTextWatcher(AddSubView addSubView) {
		owner = addSubView;
	}

	@Override
	public final void afterTextChanged(Editable edit) {
		if (owner.editText.getText().toString().equals("")) {
			// Setting text re-enters afterTextChanged, so an emptied field becomes "1" before it
			// is parsed.
			owner.editText.setText("1");
		}
		// When the handler writes the count back into the field, the text equals count, so no
		// further message is sent and the watcher does not loop.
		if (owner.count != Integer.valueOf(owner.editText.getText().toString())
				.intValue()) {
			LogUtils.error("编辑了数字", "");
			owner.count = Integer.valueOf(owner.editText.getText().toString());
			owner.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text,
			int start, int before, int count) {
	}
}
