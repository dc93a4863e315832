/*
 * Click handler that raises the owner's count by one, capped at maxCount, then sends message 2 to
 * the owner's handler to show and commit the new count.
 */
package com.zaldara.infinitus.widget;

import android.view.View;

final class AddSubViewClickListener implements View.OnClickListener {
	final AddSubView owner;

	AddSubViewClickListener(AddSubView addSubView) {
		owner = addSubView;
	}

	@Override
	public final void onClick(View view) {
		// An empty field is first filled with "1", so it parses to 1.
		if (owner.editText.getText().toString().equals("")) {
			owner.editText.setText("1");
		}
		owner.count = Integer.valueOf(owner.editText.getText().toString());
		// With count 5 and maxCount 5, 6 exceeds the cap, so the count stays 5 but is still
		// committed.
		if (owner.count + 1 <= owner.maxCount) {
			owner.count += 1;
		}
		owner.handler.sendEmptyMessage(2);
	}
}
