/*
 * Polling task that writes order counts into the tab labels of OrderMainActivity. onSuccess
 * expects a JSON array of objects with orderstatue and count, puts each NP, PD and SD count on its
 * tab and their sum on the all tab; onError only logs.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Context;

import com.zaldara.infinitus.task.PollingTask;
import com.zaldara.infinitus.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderCountTask extends PollingTask {
	final OrderMainActivity activity;

	OrderCountTask(OrderMainActivity ordermainactivity, Context context) {
		super(context);
		activity = ordermainactivity;
	}

	@Override
	protected final void onError(String result) {
		LogUtils.error("doHttpFail请求", "返回值：" + result);
	}

	@Override
	protected final void onSuccess(String result) {
		if (result != null && !result.equals("")) {
			JSONArray myJsonArray = null;
			try {
				myJsonArray = new JSONArray(result);
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			// unparsable response: leave the tab counts as they are
			if (myJsonArray == null) {
				return;
			}
			// Only NP, PD and SD are summed: NP 2, PD 3, SD 1 and another status with 5 give
			// "(6)". A bad element is skipped while the rest still count; an empty array sets the
			// all tab to (0).
			int total = 0;
			for (int i = 0; i < myJsonArray.length(); i++)
				try {
					JSONObject jsonobject = myJsonArray.getJSONObject(i);
					String status = jsonobject.getString("orderstatue");
					int count = jsonobject.getInt("count");
					if (status.equals("NP")) {
						activity.unpaidTab.setText(activity.unpaidText + "(" + count + ")");
						total += count;
					} else if (status.equals("PD")) {
						activity.paidTab.setText(activity.paidText + "(" + count + ")");
						total += count;
					} else if (status.equals("SD")) {
						activity.shippedTab.setText(activity.shippedText + "(" + count + ")");
						total += count;
					}
				} catch (JSONException jsonexception) {
					jsonexception.printStackTrace();
				}

			activity.allTab.setText(activity.allText + "(" + total + ")");
		}
	}
}
