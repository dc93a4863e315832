/*
 * Confirm action of the unsaved-changes dialog: drops the static orderDetails lines, then returns
 * to the order tab's last page.
 */
package com.zaldara.infinitus.logicActivity;

import com.zaldara.infinitus.interfaces.ActionListener;
import com.zaldara.infinitus.ui.TabOrderActivity;

final class OrderDiscardCallback implements ActionListener {
	final OrderBackClickListener listener;

	OrderDiscardCallback(OrderBackClickListener orderbackclicklistener) {
		listener = orderbackclicklistener;
	}

	@Override
	public final void execute() {
		OrderDetailActivity.orderDetails.clear();
		TabOrderActivity.goBackToLastPage();
	}
}
