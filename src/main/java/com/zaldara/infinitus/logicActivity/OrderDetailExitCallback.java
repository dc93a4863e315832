/*
 * ActionListener that empties the shared static orderDetails list, then goes back to the last page
 * through TabOrderActivity.goBackToLastPage.
 */
package com.zaldara.infinitus.logicActivity;

import com.zaldara.infinitus.interfaces.ActionListener;
import com.zaldara.infinitus.ui.TabOrderActivity;

final class OrderDetailExitCallback implements ActionListener {
	final OrderDetailActivity activity;

	OrderDetailExitCallback(OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	@Override
	public final void execute() {
		OrderDetailActivity.orderDetails.clear();
		TabOrderActivity.goBackToLastPage();
	}
}
