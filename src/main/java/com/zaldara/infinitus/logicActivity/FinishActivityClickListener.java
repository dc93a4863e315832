/*
 * Click handler that finishes the SettlementActivity it was built with whenever its view is
 * clicked.
 */
package com.zaldara.infinitus.logicActivity;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {
	final SettlementActivity activity;

	FinishActivityClickListener(final SettlementActivity settlementActivity) {
		this.activity = settlementActivity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
