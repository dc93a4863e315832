/*
 * Static helpers for density conversion, login keys kept in the private "SETTING" preferences
 * file, a tip dialog, the installed version name, trimming of float text, MD5 hex digests and a
 * connectivity check. The methods are independent of each other. The preference helpers and
 * getVersionName reach the app through BaseApplication.getInstance(), while the rest use the
 * Context passed in.
 */
package com.zaldara.infinitus.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AppUtils {

    /**
     * Items per page. InfoApi.loadInfoList sends it as pageSize, so changing it alters later list
     * requests and their cache keys.
     */
    public static int pageSize = 6;


    public static int dipToPx(final Context context, final float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds instead of truncating: 3dip at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5px.
        return (int) (dipValue * scale + 0.5F);
    }

    public static int fivePxToDp(final Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts a fixed 5px to dp with the same rounding: at density 2.0, 5 / 2 + 0.5 = 3.
        return (int) (5F / scale + 0.5F);
    }

    public static void setLastLoginKey(String key) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("LAST_LOGIN_KEY", key);
        // commit() writes the value before returning, blocking the calling thread.
        editor.commit();
    }

    public static String getLastLoginKey() {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        return sp.getString("LAST_LOGIN_KEY", "");
    }

    public static String getLoginKey() {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        return sp.getString("LOGIN_KEY", "");
    }

    public static void showTipDialog(final Context context, final String message) {
        DialogUtil.createTwoButtonDialog(context, context.getString(R.string.tip), message, context.getString(R.string.ok),
                null, null, null).show();
    }

    public static String getVersionName() throws PackageManager.NameNotFoundException {
        Context instance = BaseApplication.getInstance();
        PackageManager packageManager = instance.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(
                instance.getPackageName(), 0);
        return packageInfo.versionName;
    }

    /**
     * 决定是否保留小数点后的0
     *
     * @param val
     */
    public static String trimDecimal(String val) {
        // Null passes straight through. "12.0" has 0 after the dot and becomes "12"; "12.50" stays
        // as it is because 50 is not 0.
        if (val != null) {
            try {
                // Non-numeric text throws here and is returned unchanged. The parsed value is used
                // only for logging.
                float value = Float.parseFloat(val);
                int index = val.indexOf(".");
                // Exponent text such as "1.0E10" makes Integer.valueOf throw on "0E10", so that
                // text is also returned unchanged.
                if (val.contains(".")
                        && Integer.valueOf(val.substring(index + 1, val.length())) == 0) {
                    val = val.substring(0, val.indexOf("."));
                } else {
                    LogUtils.verbose("format", "value>>" + value);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return val;
    }

    public static String formatFloat(final float val) {
        // Whole floats print as, for example, "3.0" and come back as "3".
        return trimDecimal(String.valueOf(val));
    }

    /**
     * MD5加密
     *
     * @param str
     */
    public static String toMd5(final byte[] str) {
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            algorithm.update(str);
            byte messageDigest[] = algorithm.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte element : messageDigest) {
                // OR-ing with 0x100 forces three hex digits, so substring(1) keeps a zero-padded
                // pair: byte 0x0A gives "10a" and then "0a". The 16-byte digest yields 32
                // lowercase hex characters.
                hexString
                        .append(Integer.toHexString(0x100 | (0xFF & element)).substring(1))
                        .append("");
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            LogUtils.error("md5--------------------------------log",
                    "toMd5(): " + e);
            // A missing MD5 provider is rethrown as an unchecked exception, so callers never
            // receive null.
            throw new RuntimeException(e);
        }

    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWifiConnected = manager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
        boolean isMobileConnected = false;
        // When the mobile entry is null, mobile counts as disconnected and Wi-Fi alone decides the
        // result.
        if (manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null)
            isMobileConnected = manager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED;
        return isWifiConnected || isMobileConnected;
    }


}
