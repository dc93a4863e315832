package com.zaldara.infinitus.widget;

import android.view.MotionEvent;
import android.view.View;

final class AddSubViewTouchListener implements View.OnTouchListener {

	final AddSubView owner;

	AddSubViewTouchListener(AddSubView addSubView) {
		owner = addSubView;
	}

	@Override
	public final boolean onTouch(View key, MotionEvent event) {
		// 1 is ACTION_UP and 3 is ACTION_CANCEL; either ends a long-press auto-increment.
		// Returning false lets the click still fire.
		if (event.getAction() == 1) {
			owner.touching = false;
		} else if (event.getAction() == 3) {
			owner.touching = false;
		}

		return false;
	}

}
