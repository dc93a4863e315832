/*
 * Handles the server reply to an order submitted by SubmitOrderClickListener. It parses the result
 * code and order number; when the code is 1 it may empty the local shopping cart, then closes the
 * settlement screen and opens the payment page for goods total plus postage. Any other code, or a
 * malformed reply, leaves the settlement screen open and only prints a stack trace.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Context;

import com.zaldara.base.util.PayUtil;
import com.zaldara.infinitus.bean.ShoppingCartBean;
import com.zaldara.infinitus.db.ShoppingCartCache;
import com.zaldara.infinitus.task.CallbackTask;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class SubmitOrderCallback extends CallbackTask {
	final SubmitOrderClickListener clickListener;

	SubmitOrderCallback(final SubmitOrderClickListener submitClickListener,
			Context context) {
		super(context);
		this.clickListener = submitClickListener;
	}

	@Override
	protected final void onSuccess(String result) {
		LogUtils.error("返回结果", result);
		try {
			JSONObject resultJson = new JSONObject(result);
			// result, orderNo and description must all be present or the whole reply is dropped;
			// description is read but not kept.
			int resultCode = resultJson.getInt("result");
			String orderNo = resultJson.getString("orderNo");
			resultJson.getString("description");
			if (resultCode == 1) {
				// Whether the cart is emptied depends on the activity's cleanCartOnPay; the loop
				// walks a copy, so deleting entries cannot change the collection being iterated.
				if (clickListener.activity.cleanCartOnPay) {
					ArrayList<ShoppingCartBean> shoppingCartBeans = new ArrayList<ShoppingCartBean>();
					shoppingCartBeans.addAll(ShoppingCartCache.getInstance(
							clickListener.activity).getShoppingCarts());
					for (ShoppingCartBean shoppingCartBean : shoppingCartBeans) {
						ShoppingCartCache.getInstance(clickListener.activity)
								.deleteShoppingCart(shoppingCartBean);
					}
				}

				// The pay amount is goodsTotal plus postage passed through AppUtils.formatFloat;
				// e.g. goodsTotal 98.5 and postage 10 give 108.5, the same sum sent as amount when
				// the order was submitted.
				JSONObject payJson = PayUtil.createPayParams(
						orderNo,
						""
								+ AppUtils.formatFloat(clickListener.activity.goodsTotal
										+ clickListener.activity.postage),
						"DemoShop", "0");
				try {
					// The settlement screen is finished first, so the pay page is started from
					// PayUtil.getCurrentActivity() rather than from the finished activity.
					clickListener.activity.finish();
					PayUtil.startPayPage(PayUtil.getCurrentActivity(), payJson);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
	}
}
