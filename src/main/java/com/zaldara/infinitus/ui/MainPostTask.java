package com.zaldara.infinitus.ui;

import org.json.JSONObject;
import android.content.Context;
import android.content.res.Resources;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.task.CallbackTask;
import com.zaldara.infinitus.utils.LogUtils;


/**
 * Handles the post reply for MainActivity. A request that fails shows submit_fail.
 */
final class MainPostTask extends CallbackTask {

    MainPostTask(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void onError(Exception exception) {
        Resources res = activity.getResources();
        DialogUtil.showTipsDialog(activity, res.getString(R.string.error), res.getString(R.string.submit_fail), res
                .getString(R.string.ok), null, null);
    }

    @Override
    protected final void onSuccess(String result) {
        LogUtils.error("doPostExecute请求", "返回值：" + result);
        Resources res = activity.getResources();
        // A null or empty reply shows no dialog at all.
        if (result != null && !result.equals("")) {
            String description = "";
            try {
                JSONObject jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("result");
                description = jsonObject.getString("description");
                // A result of 1 shows the activity's paymentMessage, and confirming it switches to
                // the Order tab. Any other value shows description instead.
                if (resultCode == 1) {
                    DialogUtil.showTipsDialog(activity, res.getString(R.string.tip), activity
                            .paymentMessage, res.getString(R.string.ok), null, new
                            OrderTabConfirmCallback(this));
                } else {
                    DialogUtil.showTipsDialog(activity, res.getString(R.string.tip), description, res
                            .getString(R.string.ok), null, null);
                }
            } catch (Exception exception) {
                // If the exception comes before description is assigned, the tip shows an empty
                // message.
                DialogUtil.showTipsDialog(activity, res.getString(R.string.tip), description, res.getString
                        (R.string.ok), null, null);
                exception.printStackTrace();
            }
        }
    }

    final MainActivity activity;
}
