/*
 * Opens the address manager from the order detail screen and passes the order's current address,
 * but only for an unpaid order in edit mode; in every other case the click does nothing.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Intent;
import android.view.View;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.db.EditModeManager;

/**
 * Click on the order's address: like AddressManageClickListener, but the current address is passed
 * along as the selection.
 */
final class OnAddressClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	OnAddressClickListener(OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	@Override
	public final void onClick(View view) {
		// Only an NP order in edit mode may change its address. Started from the parent with
		// request code 0, so the parent hands the result to handleResult.
		if (OrderDetailActivity.orderStatus.equals("NP") && EditModeManager.getInstance().isEditMode()) {
			Intent intent = new Intent(activity, AddressManagerActivity.class);
			intent.putExtra("PARCELABLE_ADDRESS", activity.address);
			// Needs a parent activity: getParent returns null for a screen not hosted in another
			// activity, and this call would then throw.
			activity.getParent().startActivityForResult(intent, 0);
			// The click is tracked only when the address manager was actually opened.
			BaseApplication.trackButtonClick("addressManage");
		}
	}
}
