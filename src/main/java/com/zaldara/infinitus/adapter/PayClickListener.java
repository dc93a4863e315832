/*
 * Starts payment for one order when its pay button is tapped, logging the tap and then building
 * payment parameters from the order number and amount.
 */
package com.zaldara.infinitus.adapter;

import android.app.Activity;
import android.view.View;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.util.PayUtil;
import com.zaldara.infinitus.bean.OrderBean;

import org.json.JSONException;
import org.json.JSONObject;

final class PayClickListener implements View.OnClickListener {

	private final OrderBean order;

	final OrderListAdapter adapter;

	PayClickListener(OrderListAdapter adapter,
			OrderBean order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public final void onClick(View view) {
		BaseApplication.trackButtonClick("pay");

		// Concatenating with an empty string turns the amount into its text form.
		String amount = order.getAmount() + "";
		JSONObject param = PayUtil.createPayParams(order.getOrderNo(), amount,
				"ExampleCo", "0");
		try {
			// The adapter's context must be an Activity or the cast throws; a JSONException is
			// only printed, so no payment page opens.
			PayUtil.startPayPage((Activity) adapter.context, param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
