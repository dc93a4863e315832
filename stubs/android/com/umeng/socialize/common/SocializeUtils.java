/*
 * Stand-in for the share SDK's helpers (the share core is outside code): the app key from the
 * manifest, and the share record, which goes to the log since the share service is not rebuilt.
 */
package com.umeng.socialize.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.socialize.media.UMediaObject;

public class SocializeUtils {

    /** The manifest's UMENG_APPKEY meta-data, or null. */
    public static String getAppkey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void recordShare(Context context, String source, String text,
            UMediaObject media, String platform) {
        Log.i("SocializeUtils", "shared to " + platform + " from " + source + ": " + text);
    }
}
