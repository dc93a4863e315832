/*
 * ActionListener whose execute does nothing; PayClickListener gives it to its postage-failure tip
 * dialog.
 */
package com.zaldara.infinitus.logicActivity;

import com.zaldara.infinitus.interfaces.ActionListener;

final class NoOpCallback implements ActionListener {
	final PayClickListener listener;

	NoOpCallback(PayClickListener payclicklistener) {
		listener = payclicklistener;
	}

	@Override
	public final void execute() {
	}
}
