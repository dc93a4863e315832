/*
 * ActionListener for OrderDetailPaymentTask that resets LoadingFragmentActivity.langAreaKey,
 * empties the static order-detail list and returns to the order tab's last page, in that order.
 */
package com.zaldara.infinitus.logicActivity;

import com.zaldara.infinitus.interfaces.ActionListener;
import com.zaldara.infinitus.ui.LoadingFragmentActivity;
import com.zaldara.infinitus.ui.TabOrderActivity;

final class OrderDetailClearCallback implements ActionListener {
	final OrderDetailPaymentTask task;

	OrderDetailClearCallback(OrderDetailPaymentTask paymentTask) {
		task = paymentTask;
	}

	@Override
	public final void execute() {
		LoadingFragmentActivity.langAreaKey = "";
		OrderDetailActivity.orderDetails.clear();
		TabOrderActivity.goBackToLastPage();
	}
}
