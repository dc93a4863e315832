/*
 * Shows a pressed background on an order row while a finger is down and restores the normal
 * background on release or cancel.
 */
package com.zaldara.infinitus.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.utils.LogUtils;

final class ItemPressTouchListener implements View.OnTouchListener {
	
	private final View itemView;
	
	final OrderListAdapter adapter;

	ItemPressTouchListener(OrderListAdapter adapter, View itemView) {
		this.adapter = adapter;
		this.itemView = itemView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		LogUtils.error("NPAdapter", "holder.listitem" + action);
		if (action == MotionEvent.ACTION_DOWN) {
			// touch down code
			itemView
					.setBackgroundResource(R.drawable.gridlist_press);
		} else if (action == MotionEvent.ACTION_UP) {
			// touch up code
			itemView
					.setBackgroundResource(R.drawable.gridlist);
		} else if (action == MotionEvent.ACTION_CANCEL) {
			itemView
					.setBackgroundResource(R.drawable.gridlist);
		}
		// Returning false leaves the event unconsumed, so the view's own click and touch handling
		// still runs.
		return false;
	}
}
