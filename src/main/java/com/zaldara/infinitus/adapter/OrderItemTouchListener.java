/*
 * Tracks touches on an order row's click area, showing the pressed background on the row view and
 * opening the order detail screen when the finger lifts.
 */
package com.zaldara.infinitus.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.OrderBean;
import com.zaldara.infinitus.logicActivity.OrderDetailActivity;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.utils.LogUtils;

final class OrderItemTouchListener implements View.OnTouchListener {
	
	private final View itemView;
	private final OrderBean order;
	private final int position;
	
	final OrderListAdapter adapter;

	OrderItemTouchListener(OrderListAdapter adapter, View itemView, OrderBean order, int position) {
		this.adapter = adapter;
		this.itemView = itemView;
		this.order = order;
		this.position = position;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		LogUtils.error("NPAdapter", "holder.click" + action);
		if (action == MotionEvent.ACTION_DOWN) {
			// touch down code
			itemView.setBackgroundResource(
							R.drawable.gridlist_press);
		} else if (action == MotionEvent.ACTION_UP) {
			// touch up code
			itemView.setBackgroundResource(R.drawable.gridlist);
			// The detail screen opens on ACTION_UP and not on a click, so any lift after a down
			// opens it, even one that has moved off the row.
			Intent intent = new Intent(
					adapter.context,
					OrderDetailActivity.class);
			intent.putExtra("ORDERNO",
					order.getOrderNo());
			intent.putExtra("ORDER_STATUS",
					order.getStatus());
			// The list position is passed on so the detail screen can refer back to the row it
			// came from.
			intent.putExtra("ORDER_POST",
					position);
			// The intent is pushed through TabOrderActivity so the detail screen shows inside the
			// order tab and not as a separate activity.
			TabOrderActivity
					.pushActivity(
							intent,
							OrderDetailActivity.class);
		} else if (action == MotionEvent.ACTION_CANCEL) {
			// A cancel only restores the background and opens nothing, which is how a scroll that
			// steals the gesture avoids opening the order.
			itemView.setBackgroundResource(R.drawable.gridlist);
		}
		// Not consuming the event keeps the view's own touch and click handling running.
		return false;
	}
}
