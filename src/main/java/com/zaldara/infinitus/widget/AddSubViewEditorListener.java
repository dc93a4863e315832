/*
 * Editor action handler for the quantity field. On Enter or Done it hides the soft keyboard and
 * returns true, which consumes the action. Every other action returns false and is left to the
 * default handling. It only logs the action id and the final text and never changes the count, so
 * committing is left to the key and click handlers.
 */
package com.zaldara.infinitus.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zaldara.infinitus.utils.LogUtils;

final class AddSubViewEditorListener implements TextView.OnEditorActionListener {
	final AddSubView owner;

	AddSubViewEditorListener(AddSubView addSubView) {
		owner = addSubView;
	}

	@Override
	public final boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event) {
		LogUtils.error("输入", "" + actionId);
		boolean flag;

		// Only IME_NULL (e.g. Enter) and IME_ACTION_DONE hide the keyboard and consume the action.
		if ((actionId != EditorInfo.IME_NULL) && (actionId != EditorInfo.IME_ACTION_DONE)) {
			flag = false;
		} else {

			((InputMethodManager) textView.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(textView.getWindowToken(), 0);
			LogUtils.error("完成输入", textView.getText().toString());
			flag = true;
		}
		// True tells the TextView the action was handled.
		return flag;
	}
}
