/*
 * ActionListener that empties the static OrderDetailActivity.orderDetails list first, then returns
 * to the order tab's last page.
 */
package com.zaldara.infinitus.logicActivity;

import com.zaldara.infinitus.interfaces.ActionListener;
import com.zaldara.infinitus.ui.TabOrderActivity;

final class OrderCloseCallback implements ActionListener {
	final OrderDetailActivity activity;

	OrderCloseCallback(OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	@Override
	public final void execute() {
		OrderDetailActivity.orderDetails.clear();
		TabOrderActivity.goBackToLastPage();
	}
}
