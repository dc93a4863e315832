/*
 * Sends a delete request for one order when its delete icon is tapped, building a JSON body with
 * the stored area and the order number and running it through OrderRemoveTask.
 */
package com.zaldara.infinitus.adapter;

import android.view.View;

import com.zaldara.base.util.AreaPrefs;
import com.zaldara.infinitus.bean.OrderBean;
import com.zaldara.infinitus.task.CallbackTask;
import com.zaldara.infinitus.ui.TabOrderActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderDeleteClickListener implements View.OnClickListener {

	private final OrderBean order;

	final OrderListAdapter adapter;
	
	OrderDeleteClickListener(OrderListAdapter orderListAdapter, OrderBean order) {
		this.adapter = orderListAdapter;
		this.order = order;
		
	}

	@Override
	public final void onClick(View view) {
		// The task is given TabOrderActivity.group as its context and this listener, which also
		// gives access to the adapter.
		CallbackTask task = new OrderRemoveTask(this, TabOrderActivity.group);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("area", AreaPrefs.getArea());
			jsonObject.put("orderNo", order.getOrderNo());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a put fails, the exception is only printed and the request still goes out with the
		// fields added so far.
		String requestData = jsonObject.toString();
		task.setCancelable(true);
		task.setShowDialog(true);
		// The arguments are the endpoint, the JSON body, its charset and the HTTP method, in that
		// order.
		task.execute(new String[] {
				"https://orderapp.example/webservice/orderdelete.do",
				requestData, "UTF-8", "HTTP_POST" });
	}
}
