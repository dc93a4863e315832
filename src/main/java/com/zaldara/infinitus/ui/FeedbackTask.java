/*
 * Network task for the feedback upload that reports back to MailFeedbackActivity. A transport
 * error is logged and shows the failure state. A response is parsed as JSON, and its "result"
 * field decides between the success and failure states.
 */
package com.zaldara.infinitus.ui;

import android.content.Context;

import com.zaldara.infinitus.task.PollingTask;
import com.zaldara.infinitus.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackTask extends PollingTask {
	final MailFeedbackActivity activity;

	FeedbackTask(MailFeedbackActivity mailFeedbackActivity, Context context) {
		super(context);
		activity = mailFeedbackActivity;
	}

	@Override
	protected final void onError(String errString) {
		LogUtils.error("doHttpFail请求", "返回值：" + errString);
		activity.showUploadFail();
	}

	@Override
	protected final void onSuccess(String result) {
		LogUtils.error("doPostExecute请求", "返回值：" + result);
		// A null or blank response takes neither branch, so neither success nor failure is shown.
		if (result != null && !result.trim().equals("")) {
			JSONObject feedbackJson;
			try {
				feedbackJson = new JSONObject(
						result);
				String feedbackState = feedbackJson
						.getString("result");
				// Only the string "1" counts as success; any other value, such as "0", is a
				// failure, and JSON lacking "result" fails in the catch.
				if ("1".equals(feedbackState)) {
					activity.showUploadSuccess();
				} else {
					activity.showUploadFail();
				}
			} catch (JSONException jex) {
				activity.showUploadFail();
				jex.printStackTrace();
			}
		}
	}
}
