/*
 * Reports the outcome of a payment request made from OrderMainActivity as a tip dialog on the
 * activity's parent. onSuccess parses the reply's result and description. Only result 1 shows
 * payAmountLabel and attaches OrderPaymentConfirmListener. Any other parsed result shows the
 * description, and a parse failure shows whatever description was read. onError ignores the
 * exception's details and shows a fixed submit-failure message.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Context;
import android.content.res.Resources;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.task.CallbackTask;
import com.zaldara.infinitus.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the answer to the payment report (orderPayment.do). Result 1 shows the pay amount and
 * continues through the confirm listener. Any other result shows the server's description.
 */
final class OrderPaymentTask extends CallbackTask {
    /**
     * Supplies resources, the dialog parent and payAmountLabel; OrderPaymentConfirmListener reads
     * it back through this task to call reloadOrders.
     */
    final OrderMainActivity activity;

    OrderPaymentTask(OrderMainActivity activity,Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void onSuccess(String doHttpSucess) {
        LogUtils.error("doPostExecute请求", "返回值：" + doHttpSucess);
        Resources resources = activity.getResources();

        // A null or empty response shows no dialog at all.
        if (doHttpSucess != null && !doHttpSucess.equals("")) {
            // Declared outside the try so the JSONException path can show it too. If parsing
            // throws before this is set, the dialog message is empty.
            String msg="";
            try {
                JSONObject des = new JSONObject(doHttpSucess);
                // getInt throws when result is missing or not numeric, so a reply like
                // {"description":"x"} reaches the catch with msg still empty. A reply with result
                // 1 but no description also ends there, without the confirm listener.
                final int result = des.getInt("result");
                 msg = des.getString("description");

                if(result==1) {
                    // Only this branch attaches a listener, so the activity's reloadOrders() runs
                    // only after a result of 1 is confirmed.
                    DialogUtil.showTipsDialog(activity.getParent(), resources.getString(R.string.tip), activity
                            .payAmountLabel, resources
                            .getString(R.string.ok), null, new OrderPaymentConfirmListener(this));
                }else {
                    DialogUtil.showTipsDialog(activity.getParent(), resources.getString(R.string.tip), msg, resources
                            .getString(R.string.ok), null, null);
                }
            } catch (JSONException e) {
                DialogUtil.showTipsDialog(activity.getParent(), resources.getString(R.string.tip), msg, resources
                        .getString(R.string.ok), null, null);
                e.printStackTrace();
            }

        }
    }

    @Override
    protected final void onError(Exception e) {
        Resources resources = activity.getResources();
        DialogUtil.showTipsDialog(activity.getParent(), resources.getString(R.string.error), resources.getString(R
                .string.submit_fail), resources.getString(R.string.ok), null, null);
    }
}
