/*
 * ActionListener that closes the SettlementActivity given at construction each time execute is
 * called, and does nothing else.
 */
package com.zaldara.infinitus.logicActivity;

import com.zaldara.infinitus.interfaces.ActionListener;

final class SettlementFinishListener implements ActionListener {
	final SettlementActivity activity;

	SettlementFinishListener(final SettlementActivity settlementActivity) {
		this.activity = settlementActivity;
	}

	@Override
	public final void execute() {
		this.activity.finish();
	}
}
