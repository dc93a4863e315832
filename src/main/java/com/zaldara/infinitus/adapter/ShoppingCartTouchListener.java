/*
 * Gives a cart row pressed feedback only. DOWN switches to the pressed piece for the row's first,
 * middle or last position, and UP or CANCEL restores the normal piece. Nothing else happens on
 * release.
 */
package com.zaldara.infinitus.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.utils.LogUtils;

final class ShoppingCartTouchListener implements View.OnTouchListener {
	final ShoppingCartAdapter adapter;
	private final int position;
	private final int lastPosition;
	private final View view;

	ShoppingCartTouchListener(ShoppingCartAdapter adapter, View view, int position, int lastPosition) {
		this.adapter = adapter;
		this.view = view;
		this.position = position;
		this.lastPosition = lastPosition;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			LogUtils.verbose("ShoppingcartListAdapter", "ACTION_DOWN>>按下");
			// Making the view clickable before returning false lets its own onTouchEvent consume
			// DOWN, so UP and CANCEL still reach this listener.
			v.setClickable(true);
			view.setBackgroundResource(R.drawable.gridlist_press);
			// E.g. the first row shows shang_an while pressed and goes back to shang_ on UP or
			// CANCEL; a one-row cart always takes this first branch.
			if (position == 0) {
				view.setBackgroundResource(R.drawable.shang_an);
			} else if (position == lastPosition) {
				view.setBackgroundResource(R.drawable.di_an);
			} else {
				view.setBackgroundResource(R.drawable.zhong_an);
			}
		} else if (action == MotionEvent.ACTION_UP) {
			LogUtils.verbose("ShoppingcartListAdapter", "ACTION_UP>>弹起");

			if (position == 0) {
				view.setBackgroundResource(R.drawable.shang_);
			} else if (position == lastPosition) {
				view.setBackgroundResource(R.drawable.di_);
			} else {
				view.setBackgroundResource(R.drawable.zhong_);
			}
		} else if (action == MotionEvent.ACTION_CANCEL) {
			if (position == 0) {
				view.setBackgroundResource(R.drawable.shang_);
			} else if (position == lastPosition) {
				view.setBackgroundResource(R.drawable.di_);
			} else {
				view.setBackgroundResource(R.drawable.zhong_);
			}
		}
		// Returning false leaves every event to the view's own handling as well.
		return false;
	}
}
