/*
 * Click handler for the settlement screen that records an "addressManage" button click and opens
 * AddressManagerActivity.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Intent;
import android.view.View;

import com.zaldara.base.BaseApplication;

final class OpenAddressManagerListener implements View.OnClickListener {

	final SettlementActivity activity;

	OpenAddressManagerListener(final SettlementActivity settlementActivity) {
		this.activity = settlementActivity;
	}

	@Override
	public final void onClick(View v) {
		BaseApplication.trackButtonClick("addressManage");
		Intent addrIntent = new Intent(this.activity, AddressManagerActivity.class);
		// Request code 0 sends the picked result back to this SettlementActivity's
		// onActivityResult.
		this.activity.startActivityForResult(addrIntent, 0);
	}
}
