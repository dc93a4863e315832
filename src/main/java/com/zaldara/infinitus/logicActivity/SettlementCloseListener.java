/*
 * Action callback whose execute only finishes the SettlementActivity it holds; it keeps no other
 * state.
 */
package com.zaldara.infinitus.logicActivity;

import com.zaldara.infinitus.interfaces.ActionListener;

final class SettlementCloseListener implements ActionListener {
	final SettlementActivity activity;

	SettlementCloseListener(final SettlementActivity settlementActivity) {
		this.activity = settlementActivity;
	}

	@Override
	public final void execute() {
		this.activity.finish();
	}
}
