package com.zaldara.infinitus.logicActivity;

import android.content.Intent;
import android.view.View;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.db.EditModeManager;

final class AddressManageClickListener implements android.view.View.OnClickListener {
	final OrderDetailActivity activity;

	AddressManageClickListener(OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	@Override
	public final void onClick(View view) {
		// The address can only be changed for an NP order while in edit mode; other clicks do
		// nothing. Started from the parent with request code 0, so the parent hands the result to
		// handleResult.
		if (OrderDetailActivity.orderStatus.equals("NP") && EditModeManager.getInstance().isEditMode()) {
			Intent intent = new Intent(activity, AddressManagerActivity.class);
			activity.getParent().startActivityForResult(intent, 0);
			BaseApplication.trackButtonClick("addressManage");
		}
	}
}
