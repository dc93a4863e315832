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

import org.json.JSONException;

import java.util.Iterator;

/**
 * A single button toggles edit mode. Entering edit mode shows the confirm mode. Leaving it either
 * offers a postage retry (when pending is false) or shows the edit mode and submits changed data.
 */
final class OrderSubmitClickListener implements android.view.View.OnClickListener {
	final OrderDetailActivity activity;

	OrderSubmitClickListener(OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	@Override
	public final void onClick(View view) {
		// Edit mode is flipped first, and every branch below sees the new value.
		EditModeManager.getInstance().setEditMode(!EditModeManager.getInstance().isEditMode());
		if (EditModeManager.getInstance().isEditMode()) {
			activity.showConfirmMode();
		} else if (!activity.pending) {
			boolean flag;
			if (!EditModeManager.getInstance().isEditMode())
				flag = true;
			else
				flag = false;
			EditModeManager.getInstance().setEditMode(flag);
			String s = activity.resources.getString(R.string.tip);
			String s1 = activity.resources.getString(R.string.tip_obtain_postage_fail_try_later);
			String s2 = activity.resources.getString(R.string.ok);
			ActionListener actionlistener = new OrderRetryCallback(this);
			DialogUtil.showTipsDialog(TabOrderActivity.group, s, s1, s2, null, actionlistener);
			return;
		} else {
			activity.showEditMode();
			// An unchanged order sends nothing; only the mode switches.
			if (OrderDetailActivity.dataChanged) {
				OrderSubmitTask ordersubmittask = new OrderSubmitTask(this,
						TabOrderActivity.group);
				org.json.b jsonobject = new org.json.b();
				try {
					jsonobject.a("area", AreaPrefs.getArea());
					jsonobject.a("lang", LanguageUtil.getLanguage());
					jsonobject.a("username", AppUtils.getLoginKey());
					jsonobject.a("orderSeq",activity.orderSeq);
					RegionCode regioncode = new RegionCode(activity.address.getArea());
					jsonobject.a("state", regioncode.getSourceCode());
					jsonobject.a("province", regioncode.getProvinceCode());
					jsonobject.a("city", regioncode.getCityCode());
					jsonobject.a("region", regioncode.getRegionCode());
					jsonobject.a("address", activity.address.getAddress());
					jsonobject.a("zipCode", activity.address.getZipcode());
					jsonobject.a("receiver", activity.address.getName());
					jsonobject.a("phone", activity.address.getPhone());
					jsonobject.b("mailing", 2);
					jsonobject.a("currency", activity.currency);
					// amount is the goods total plus postage, e.g. 100.0 + 12.0 gives 112.0.
					jsonobject.a("amount", activity.total + activity.postage);
					jsonobject.a("postage", activity.postage);
					org.json.b jsonobject1 = new org.json.b();
					jsonobject1.a("totalComment", activity.comment);
					jsonobject1.a("commentDetail", (Object) null);
					org.json.a jsonarray = new org.json.a();
					OrderDetailBean orderdetailbean;
					org.json.b jsonobject2;
					// One entry per order line, holding the product code and quantity.
					for (Iterator iterator = OrderDetailActivity.orderDetails
							.iterator(); iterator.hasNext(); jsonarray
							.a(jsonobject2)) {
						orderdetailbean = (OrderDetailBean) iterator.next();
						jsonobject2 = new org.json.b();
						jsonobject2.a("productCode",
								orderdetailbean.getKey());
						jsonobject2.b("quantity", orderdetailbean.getQuantity());
					}

					jsonobject.a("products", jsonarray);
				} catch (JSONException jsonexception) {
					jsonexception.printStackTrace();
				}
				String s3 = jsonobject.toString();
				// Task parameters in order: URL, body, charset, method.
				ordersubmittask.setCancelable(true);
				ordersubmittask.setShowDialog(true);
				ordersubmittask.execute(new String[] {
						"https://shop.example/webservice/ordersubmit.do", s3, "UTF-8",
						"HTTP_POST" });
			}
		}
		// Runs on every path except the retry dialog, which returns early.
		activity.orderAdapter.notifyDataSetChanged();
	}
}
