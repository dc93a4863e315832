/*
 * Switches the order detail screen between edit and confirm states and saves on leaving edit mode.
 * Each click flips EditModeManager's flag: on shows showConfirmMode; off with pending set shows
 * showEditMode and, if dataChanged, posts the order as JSON through OrderSubmitTask, whose result
 * handling may flip the flag again.
 */
package com.zaldara.infinitus.logicActivity;

import android.view.View;

import com.zaldara.base.util.AreaPrefs;
import com.zaldara.base.util.DialogUtil;
import com.zaldara.base.util.LanguageUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.OrderDetailBean;
import com.zaldara.infinitus.bean.RegionCode;
import com.zaldara.infinitus.interfaces.ActionListener;
import com.zaldara.infinitus.db.EditModeManager;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderSubmitClickListener implements android.view.View.OnClickListener {
	final OrderDetailActivity activity;

	OrderSubmitClickListener(OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	@Override
	public final void onClick(View view) {
		EditModeManager.getInstance().setEditMode(!EditModeManager.getInstance().isEditMode());
		if (EditModeManager.getInstance().isEditMode()) {
			activity.showConfirmMode();
		} else if (!activity.pending) {
			EditModeManager.getInstance().setEditMode(!EditModeManager.getInstance().isEditMode());
			String title = activity.resources.getString(R.string.tip);
			String message = activity.resources.getString(R.string.tip_obtain_postage_fail_try_later);
			String ok = activity.resources.getString(R.string.ok);
			ActionListener actionlistener = new PostageRetryCallback(this);
			DialogUtil.showTipsDialog(TabOrderActivity.group, title, message, ok, null, actionlistener);
			return;
		} else {
			activity.showEditMode();
			if (OrderDetailActivity.dataChanged) {
				OrderSubmitTask ordersubmittask = new OrderSubmitTask(this,
						TabOrderActivity.group);
				// If a put throws, the exception is only printed and the request still goes out
				// with the fields put before it.
				JSONObject jsonobject = new JSONObject();
				try {
					jsonobject.put("area", AreaPrefs.getArea());
					jsonobject.put("lang", LanguageUtil.getLanguage());
					jsonobject.put("username", AppUtils.getLoginKey());
					jsonobject.put("orderSeq",activity.orderSeq);
					// RegionCode derives the state, province, city and region codes sent below
					// from the address's area value.
					RegionCode regioncode = new RegionCode(activity.address.getArea());
					jsonobject.put("state", regioncode.getStateCode());
					jsonobject.put("province", regioncode.getProvinceCode());
					jsonobject.put("city", regioncode.getCityCode());
					jsonobject.put("region", regioncode.getRegionCode());
					jsonobject.put("address", activity.address.getAddress());
					jsonobject.put("zipCode", activity.address.getZipcode());
					jsonobject.put("receiver", activity.address.getName());
					jsonobject.put("phone", activity.address.getPhone());
					jsonobject.put("mailing", 2);
					jsonobject.put("currency", activity.currency);
					// Goods plus postage: total 100.0 and postage 8.5 send amount 108.5, with
					// postage also sent alone.
					jsonobject.put("amount", activity.total + activity.postage);
					jsonobject.put("postage", activity.postage);
					JSONObject commentJson = new JSONObject();
					commentJson.put("totalComment", activity.comment);
					commentJson.put("commentDetail", null);
					JSONArray jsonarray = new JSONArray();
					// Each order line becomes one productCode/quantity pair, with the bean's
					// getKey as code.
					for (OrderDetailBean orderdetailbean : OrderDetailActivity.orderDetails) {
						JSONObject productJson = new JSONObject();
						productJson.put("productCode",
								orderdetailbean.getKey());
						productJson.put("quantity", orderdetailbean.getQuantity());
						jsonarray.put(productJson);
					}

					jsonobject.put("products", jsonarray);
				} catch (JSONException jsonexception) {
					jsonexception.printStackTrace();
				}
				String body = jsonobject.toString();
				ordersubmittask.setCancelable(true);
				ordersubmittask.setShowDialog(true);
				// Sent with the built body, the UTF-8 charset name and the HTTP_POST tag;
				// OrderSubmitTask handles success and failure.
				ordersubmittask.execute(new String[] {
						"https://shop.example/webservice/ordersubmit.do", body, "UTF-8",
						"HTTP_POST" });
			}
		}
		// Reached after the confirm branch or the submit branch, so the list is redrawn whenever
		// the mode changed.
		activity.orderAdapter.notifyDataSetChanged();
	}
}
