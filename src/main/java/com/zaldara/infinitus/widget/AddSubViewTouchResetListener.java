package com.zaldara.infinitus.widget;

import android.view.MotionEvent;
import android.view.View;

final class AddSubViewTouchResetListener implements View.OnTouchListener {

	final AddSubView owner;

	AddSubViewTouchResetListener(AddSubView addSubView) {
		owner = addSubView;
	}

	@Override
	public final boolean onTouch(View key, MotionEvent event) {
		// 1 is ACTION_UP and 3 is ACTION_CANCEL, clearing touching when the finger lifts or the
		// gesture is cancelled. Returning false passes the event on.
		if (event.getAction() == 1) {
			owner.touching = false;
		} else if (event.getAction() == 3) {
			owner.touching = false;
		}

		return false;
	}

}
