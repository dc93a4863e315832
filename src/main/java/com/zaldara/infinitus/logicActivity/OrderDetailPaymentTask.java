/*
 * Turns the server's reply to a payment report from the order detail screen into a tip dialog on
 * the detail activity's parent. onSuccess parses the reply's result and description. A result of 1
 * shows payAmountText and attaches OrderDetailClearCallback, so the follow-up runs only after OK.
 * A failed request goes to onError, which shows a fixed submit-failure message. A reply that is
 * not valid JSON shows a tip with whatever description was read before parsing stopped.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Context;
import android.content.res.Resources;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.interfaces.ActionListener;
import com.zaldara.infinitus.task.CallbackTask;
import com.zaldara.infinitus.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the answer to the order detail's payment report (orderPayment.do). Result 1 shows
 * payAmountText, and confirming it clears the order and goes back. Any other result shows the
 * server's description.
 */
final class OrderDetailPaymentTask extends CallbackTask {
	/**
	 * The detail screen that supplies resources, the dialog parent and payAmountText;
	 * OrderDetailClearCallback is handed this task rather than the activity.
	 */
	final OrderDetailActivity activity;

	OrderDetailPaymentTask(OrderDetailActivity orderdetailactivity, Context context) {
		super(context);
		activity = orderdetailactivity;
	}

	@Override
	protected final void onError(Exception e) {
		Resources res = activity.getResources();
		DialogUtil.showTipsDialog(activity.getParent(), res.getString(R.string.error),
				res.getString(R.string.submit_fail), res.getString(R.string.ok), null, null);
	}

	@Override
	protected final void onSuccess(String result) {
		String description = "";
		LogUtils.error("doPostExecute请求", "返回值：" + result);
		Resources res = activity.getResources();
		String text;
		// A null or empty reply shows nothing; a request that fails is reported by onError.
		if (result != null && !result.equals("")) {
			JSONObject jso;
			int ret;
			try {
				jso = new JSONObject(result);
				// getInt and getString throw JSONException when their key is missing. So a reply
				// with result 1 but no description ends in the catch with an empty message, and no
				// clear callback is attached.
				ret = jso.getInt("result");
				description = jso.getString("description");
				if (ret == 1) {
					text = activity.payAmountText;
					// Only this branch passes a listener; the other dialogs pass null, so their OK
					// triggers nothing from this class.
					ActionListener actionlistener = new OrderDetailClearCallback(this);
					DialogUtil.showTipsDialog(activity.getParent(),
							res.getString(R.string.tip), text,
							res.getString(R.string.ok), null, actionlistener);
				} else {
					DialogUtil
							.showTipsDialog(activity.getParent(),
									res.getString(R.string.tip), description,
									res.getString(R.string.ok), null, null);
				}
			} catch (JSONException ex) {
				// description is still "" here if parsing failed before it was read.
				DialogUtil
						.showTipsDialog(activity.getParent(),
								res.getString(R.string.tip), description,
								res.getString(R.string.ok), null, null);
				ex.printStackTrace();
			}
		}
	}
}
