/*
 * Click handler for OrderDetailActivity: records an addProduct click, then opens
 * ProductSearchActivity through TabOrderActivity.pushActivity, which takes both the intent and the
 * target class.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Intent;
import android.view.View;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.ui.TabOrderActivity;

final class AddProductClickListener implements android.view.View.OnClickListener {
	final OrderDetailActivity activity;

	AddProductClickListener(OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	@Override
	public final void onClick(View view) {
		BaseApplication.trackButtonClick("addProduct");
		TabOrderActivity.pushActivity(new Intent(activity, ProductSearchActivity.class),
				ProductSearchActivity.class);
	}
}
