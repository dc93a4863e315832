/*
 * Runs on behalf of an OrderDeleteClickListener, whose adapter supplies the context for dialog
 * strings and the listener to call. When the task reports an error, the same failure dialog as a
 * non-1 result is shown, and then the base error handling runs. The reply must contain "result",
 * "orderNo" and "description". If parsing fails or a key is missing, only a stack trace is printed
 * and neither the reload nor the dialog happens.
 */
package com.zaldara.infinitus.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.task.CallbackTask;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server's reply to an order removal. Result 1 has the adapter's listener (the order
 * tab) load its orders again; any other result shows a failure dialog.
 */
final class OrderRemoveTask extends CallbackTask {
	final OrderDeleteClickListener parent;
	
	OrderRemoveTask(OrderDeleteClickListener parent, Context context) {
		super(context);
		this.parent = parent;
	}

	@Override
	protected final void onError(Exception exception) {
		Resources res = parent.adapter.context.getResources();
		DialogUtil.showTipsDialog(TabOrderActivity.group, res.getString(R.string.error) ,
				res.getString(R.string.remove_order_fail), res.getString(R.string.ok),null, null);
		super.onError(exception);
	}
	
	@Override
	protected final void onSuccess(String response) {
		LogUtils.error("返回结果",response);
		try {
			JSONObject json = new JSONObject(response);
			
			int result=json.getInt("result");//结果
			json.getString("orderNo");//订单编码
			json.getString("description");//描述
			
			if (result==1) {	
				parent.adapter.listener.reloadOrders();
			} else {
				Resources res = parent.adapter.context.getResources();
				DialogUtil.showTipsDialog(TabOrderActivity.group, res.getString(R.string.error) ,res.getString(R.string.remove_order_fail), res.getString(R.string.ok),null, null);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

}
