/*
 * Click handler that records an "addressManage" click and opens AddressManagerActivity with the
 * address currently chosen on the settlement screen, expecting a result back.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Intent;
import android.view.View;

import com.zaldara.base.BaseApplication;

final class OpenAddressManagerWithResultListener implements View.OnClickListener {

	final SettlementActivity activity;

	OpenAddressManagerWithResultListener(final SettlementActivity settlementActivity) {
		this.activity = settlementActivity;
	}

	@Override
	public final void onClick(View v) {
		BaseApplication.trackButtonClick("addressManage");
		Intent addrIntent = new Intent(this.activity, AddressManagerActivity.class);
		// The current selection travels under the PARCELABLE_ADDRESS key, read straight from the
		// activity's selectedAddress field.
		addrIntent.putExtra("PARCELABLE_ADDRESS", this.activity.selectedAddress);
		this.activity.startActivityForResult(addrIntent, 0);
	}
}
