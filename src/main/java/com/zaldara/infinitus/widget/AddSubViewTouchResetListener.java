package com.zaldara.infinitus.widget;

import android.view.MotionEvent;
import android.view.View;

final class AddSubViewTouchResetListener implements View.OnTouchListener {

	final AddSubView owner;

	AddSubViewTouchResetListener(AddSubView addSubView) {
		owner = addSubView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Clears touching when the finger lifts or the gesture is cancelled. Returning false passes
		// the event on.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.touching = false;
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			owner.touching = false;
		}

		return false;
	}

}
