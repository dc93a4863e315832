/*
 * Applies a postage reply to OrderDetailActivity. onSuccess reads postage from the JSON, shows it,
 * and resets the total view to currency followed by the formatted total + postage; for example,
 * total 100 and postage 8.5 shows the currency before the formatted 108.5. A request error and a
 * reply without postage both end in showFailure.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Context;
import android.content.res.Resources;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.task.CallbackTask;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the postage reply of the order detail: the postage is shown and added to the total, and
 * pending becomes true. A failure shows a tip whose OK resets the postage (PostageResetCallback).
 */
final class PostageTaskCallback extends CallbackTask {
	final OrderDetailActivity activity;

	PostageTaskCallback(OrderDetailActivity orderdetailactivity, Context context) {
		super(context);
		activity = orderdetailactivity;
	}

	@Override
	protected final void onError(Exception e) {
		showFailure();
	}

	@Override
	protected final void onSuccess(String result) {
		try {
			// The fields are written in order, so a JSON failure here leaves postage, both views
			// and pending unchanged.
			activity.postage = Float.parseFloat(new JSONObject(result).getString("postage"));
			activity.postageValueView.setText(AppUtils.formatFloat(activity.postage));
			activity.totalPriceView.setText(activity.currency + AppUtils.formatFloat(activity.total + activity.postage));
			activity.pending = true;
		} catch (JSONException e) {
			e.printStackTrace();
			showFailure();
		}
	}

	private void showFailure() {
		Resources res = activity.getResources();
		DialogUtil.showTipsDialog(TabOrderActivity.group, res.getString(R.string.tip),
				res.getString(R.string.tip_obtain_postage_fail), res.getString(R.string.ok), null,
				new PostageResetCallback(this));
	}
}
