package com.zaldara.infinitus.widget;

import android.view.MotionEvent;
import android.view.View;

final class AddSubViewTouchListener implements View.OnTouchListener {

	final AddSubView owner;

	AddSubViewTouchListener(AddSubView addSubView) {
		owner = addSubView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Either ends a long-press auto-increment. Returning false lets the click still fire.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.touching = false;
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			owner.touching = false;
		}

		return false;
	}

}
