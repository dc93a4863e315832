/*
 * Handles the outcome of the submit started by OrderSubmitClickListener. Result 1 counts as saved:
 * langAreaKey is reset, a success tip shows and dataChanged is cleared; any other result, or a
 * request error, shows a failure tip and flips edit mode back.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Context;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.db.EditModeManager;
import com.zaldara.infinitus.task.CallbackTask;
import com.zaldara.infinitus.ui.LoadingFragmentActivity;
import com.zaldara.infinitus.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderSubmitTask extends CallbackTask {
	final OrderSubmitClickListener listener;

	OrderSubmitTask(OrderSubmitClickListener ordersubmitclicklistener, Context context) {
		super(context);
		listener = ordersubmitclicklistener;
	}

	@Override
	protected final void onError(Exception e) {
		String title = listener.activity.resources.getString(R.string.error);
		String message = listener.activity.resources.getString(R.string.submit_fail);
		String ok = listener.activity.resources.getString(R.string.ok);
		DialogUtil.showTipsDialog(listener.activity.getParent(), title, message, ok, null, null);
		// The submit began when onClick turned edit mode off, so this flip turns it on again and
		// showConfirmMode restores the view shown while editing.
		EditModeManager.getInstance().setEditMode(
				!EditModeManager.getInstance().isEditMode());
		if (EditModeManager.getInstance().isEditMode())
			listener.activity.showConfirmMode();
		else
			listener.activity.showEditMode();
		super.onError(e);
	}

	@Override
	protected final void onSuccess(String result) {
		LogUtils.error("返回结果", result);
		try {
			JSONObject jsonobject = new JSONObject(result);
			int ret = jsonobject.getInt("result");
			// orderNo is stored before result is checked, so it is kept even on failure. getString
			// throws if result, orderNo or description is missing; then only the stack trace is
			// printed, with no tip and no mode change.
			listener.activity.orderSeq = jsonobject.getString("orderNo");
			jsonobject.getString("description");
			if (ret == 1) {
				LoadingFragmentActivity.langAreaKey = "";
				DialogUtil
						.showTipsDialog(
								listener.activity.getParent(),
								listener.activity.resources
										.getString(R.string.tip),
								listener.activity.resources
										.getString(R.string.save_success),
								listener.activity.resources
										.getString(R.string.ok), null, null);
				OrderDetailActivity.dataChanged = false;
			} else {
				String title = listener.activity.resources.getString(R.string.error);
				String message = listener.activity.resources
						.getString(R.string.submit_fail);
				String ok = listener.activity.resources.getString(R.string.ok);
				DialogUtil.showTipsDialog(listener.activity.getParent(), title,
						message, ok, null, null);
				// Same flip-back as onError, without calling super.onError.
				EditModeManager.getInstance().setEditMode(
						!EditModeManager.getInstance().isEditMode());
				if (EditModeManager.getInstance().isEditMode())
					listener.activity.showConfirmMode();
				else
					listener.activity.showEditMode();
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
}
