/*
 * Dialog action for a failed postage request. It holds an OrderSubmitClickListener and, on
 * execute, calls requestPostage on that listener's activity.
 */
package com.zaldara.infinitus.logicActivity;

import com.zaldara.infinitus.interfaces.ActionListener;

final class PostageRetryCallback implements ActionListener {
	final OrderSubmitClickListener listener;

	PostageRetryCallback(OrderSubmitClickListener ordersubmitclicklistener) {
		listener = ordersubmitclicklistener;
	}

	@Override
	public final void execute() {
		// Confirming the postage error dialog requests postage again.
		listener.activity.requestPostage();
	}
}
