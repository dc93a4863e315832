/*
 * Pay button handler for the order detail screen. Outside edit mode with pending set, it builds
 * payment parameters from orderSeq and the goods-plus-postage amount and opens the payment page;
 * without pending it shows the postage-failure tip; in edit mode it only asks the user to save
 * changes first.
 */
package com.zaldara.infinitus.logicActivity;

import android.view.View;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.util.DialogUtil;
import com.zaldara.base.util.PayUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.interfaces.ActionListener;
import com.zaldara.infinitus.db.EditModeManager;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class PayClickListener implements android.view.View.OnClickListener {
	final OrderDetailActivity activity;

	PayClickListener(OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	@Override
	public final void onClick(View view) {
		BaseApplication.trackButtonClick("pay");
		if (!EditModeManager.getInstance().isEditMode()) {
			if (activity.pending) {
				// The amount is passed as a String: total plus postage, formatted by
				// AppUtils.formatFloat and concatenated to an empty string; the last two arguments
				// are fixed.
				JSONObject payParams = PayUtil.createPayParams(activity.orderSeq, ""
						+ AppUtils.formatFloat(activity.total + activity.postage), "DemoShop", "0");
				try {
					PayUtil.startPayPage(activity, payParams);
				} catch (JSONException jsonexception) {
					jsonexception.printStackTrace();
				}
			} else {
				String title = activity.resources.getString(R.string.tip);
				String message = activity.resources.getString(R.string.tip_obtain_postage_fail_try_later);
				String ok = activity.resources.getString(R.string.ok);
				ActionListener actionlistener = new NoOpCallback(this);
				DialogUtil.showTipsDialog(TabOrderActivity.group, title, message, ok, null,
						actionlistener);
			}
		} else {
			String title = activity.resources.getString(R.string.tip);
			String message = activity.resources.getString(R.string.tip_modify_order_not_save);
			String ok = activity.resources.getString(R.string.ok);
			DialogUtil.showTipsDialog(TabOrderActivity.group, title, message, ok, null, null);
		}
	}
}
