/*
 * Handles the server's reply to deleting the last order line. On result 1 it removes the line from
 * the adapter list and OrderStore, redraws the list, notifies the cart listener and sends the
 * order tab back to refresh. Any other result shows a failure dialog. The raw reply is logged
 * first, and a reply that fails to parse only prints a stack trace.
 */
package com.zaldara.infinitus.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.OrderDetailBean;
import com.zaldara.infinitus.db.OrderStore;
import com.zaldara.infinitus.task.CallbackTask;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderDeleteTask extends CallbackTask {
	final DeleteOrderAction parent;
	private final OrderDetailBean bean;
	
	OrderDeleteTask(DeleteOrderAction parent, Context context, OrderDetailBean bean) {
		super(context);
		this.parent = parent;
		this.bean = bean;
	}

	@Override
	protected final void onSuccess(String response) {
		LogUtils.error("返回结果",response);
		try {
			JSONObject json = new JSONObject(response);
			
			int result=json.getInt("result");//结果
			// These reads only check that the keys exist: a missing key throws JSONException,
			// which skips both the removal and the dialog.
			json.getString("orderNo");//订单编码
			json.getString("description");//描述

			if (result==1) {	
				BaseApplication.trackButtonClick("deleteProduct");
				parent.parent.adapter.orders.remove(bean);
				OrderStore.getInstance().remove(bean);
				parent.parent.adapter.notifyDataSetChanged();
				parent.parent.adapter.listener.onCartChanged();
				
				TabOrderActivity.goBackAndRefresh();
				
			} else {
				Resources res = parent.parent.adapter.context.getResources();
				DialogUtil.showTipsDialog(TabOrderActivity.group, res.getString(R.string.error) ,res.getString(R.string.remove_order_fail), res.getString(R.string.ok),null, new NoOpConfirmListener(this) );
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

}
