/*
 * Launches the payment screen with an Intent whose extras are read from a JSON parameter object,
 * and builds such parameter objects. Values are read through helpers that return null or 0 instead
 * of throwing, so missing keys fall back to defaults. The screen is started for a result with
 * request code 1, from the parent activity when one exists. A static field also holds a current
 * activity that callers set and read.
 */
package com.zaldara.base.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaldara.infinitus.utils.LogUtils;
import com.midero.ui.PayPageActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用程序支付工具类。
 *
 */
public final class PayUtil {
    private static Activity currentActivity = null;
    private final static String TAG = "PayUtil";

    /**
     * 启动支付页面。
     * 
     * @param activity
     *            上下文对象
     * @param param
     *            支付参数
     * @throws JSONException
     *             JSON异常
     * @exception NullPointerException
     *                参数为空
     */
    public static void startPayPage(Activity activity, final JSONObject param) throws JSONException {
        LogUtils.verbose(TAG, "pay>>" + param.toString());
        Intent intent = new Intent();
        String lidm = null;
        String purchAmt = null;
        String storeName = null;
        String installments = null;
        String isAutoCap = null;
        int pageType = 0;
        // A null param is rejected with NullPointerException.
        if (param == null) {
            throw new NullPointerException();
        }
        // The helpers already catch JSON errors, so each missing or JSON-null key leaves its
        // variable null, or 0 in the case of pageType.
        try {
            lidm = getJsonString(param, "lidm");
            purchAmt = getJsonString(param, "purchAmt");
            storeName = getJsonString(param, "storeName");
            installments = getJsonString(param, "installments");
            isAutoCap = getJsonString(param, "isAutoCap");
            pageType = getJsonInt(param, "pageType");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.verbose(TAG, "pageType>>" + pageType + ",isAutoCap>>" + isAutoCap + ",storeName>>" + storeName
                + ",purchAmt>>" + purchAmt + ",lidm>>" + lidm);
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", pageType);
        // Optional extras are added only when present. lidm and purchAmt below are always put,
        // even when they are null.
        if (installments != null) {
            bundle.putString("installments", installments);
        }
        if (storeName != null) {
            bundle.putString("storeName", storeName);
        }
        if (isAutoCap != null) {
            bundle.putString("isAutoCap", isAutoCap);
        }
        bundle.putString("lidm", lidm);
        bundle.putString("purchAmt", purchAmt);
        bundle.putString("orderDescription", "order");
        // The session-key address carries lidm and purchAmt as its query parameters.
        bundle.putString("sessionKey_URL", "http://orderapp.example/getSK.jsp?lidm=" + lidm + "&purchAmt="
                + purchAmt);
        bundle.putString("chinatrust_mpay_server", "https://epos.chinatrust.com.tw/MPay/");
        intent.setClass(activity, PayPageActivity.class);
        intent.putExtras(bundle);
        for (String key : bundle.keySet()) {
            LogUtils.verbose(TAG, "key>>" + key + ",value>>" + bundle.get(key));
        }
        // Inside an embedded child activity, the parent starts the screen, so the result arrives
        // at the parent's onActivityResult.
        if (activity.getParent() != null) {
            activity.getParent().startActivityForResult(intent, 1);
        } else {
            activity.startActivityForResult(intent, 1);
        }
    }

    /**
     * 创建支付参数。
     * 
     * @param lidm
     *            订单编号
     * @param purchAmt
     *            支付价格
     * @param storeName
     *            商家名称
     * @param isAutoCap
     *            isAutoCap参数
     * @return 支付参数
     */
    public static JSONObject createPayParams(String lidm, String purchAmt, String storeName, String isAutoCap) {
        // Null arguments are left out of the object, so startPayPage later reads them as null.
        JSONObject param = new JSONObject();
        try {
            if (lidm != null) {
                param.put("lidm", lidm);
            }
            if (purchAmt != null) {
                param.put("purchAmt", purchAmt);
            }
            if (storeName != null) {
                param.put("storeName", storeName);
            }
            if (isAutoCap != null) {
                param.put("isAutoCap", isAutoCap);
            }
            // pageType is always 0 in objects built here.
            param.put("pageType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    private static String getJsonString(final JSONObject object, String key) {
        String result = null;
        try {
            // isNull is true both for a missing key and for a JSON null, so both cases give null.
            if (!object.isNull(key)) {
                result = object.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static int getJsonInt(final JSONObject object, String key) {
        int result = 0;
        try {
            if (!object.isNull(key)) {
                // getInt converts numeric values; for example, the string "3" gives 3. A
                // non-numeric value throws, and the result stays at the default of 0.
                result = object.getInt(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only stores the reference; nothing shown here clears it.
     */
    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }
}
