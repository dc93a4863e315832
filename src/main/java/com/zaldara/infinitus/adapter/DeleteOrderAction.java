/*
 * Runs after the user confirms deleting the last order line. It posts the saved area and the
 * adapter's order number as JSON through an OrderDeleteTask with its dialog and cancel flags on;
 * OrderDeleteTask.onSuccess handles the reply.
 */
package com.zaldara.infinitus.adapter;

import com.zaldara.base.util.AreaPrefs;
import com.zaldara.infinitus.bean.OrderDetailBean;
import com.zaldara.infinitus.interfaces.ActionListener;
import com.zaldara.infinitus.task.CallbackTask;
import com.zaldara.infinitus.ui.TabOrderActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteOrderAction implements ActionListener {
	final DeleteOrderClickListener parent;
	private final OrderDetailBean bean;
	
	DeleteOrderAction(DeleteOrderClickListener parent, OrderDetailBean bean) {
		this.parent = parent;
		this.bean = bean;
	}

	@Override
	public final void execute() {
		CallbackTask task = new OrderDeleteTask(this, TabOrderActivity.group,bean);
		JSONObject postJson = new JSONObject();
		try {
			postJson.put("area", AreaPrefs.getArea());
			postJson.put("orderNo", parent.adapter.orderNo);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		
		String body = postJson.toString();
		task.setCancelable(true);
		task.setShowDialog(true);
		String url = "https://orders.example/webservice/orderdelete.do";
		
		task.execute(new String[] { url, body, "UTF-8", "HTTP_POST" });
	}
}
