/*
 * Builds a version string from the installed package's version name and version code, looked up
 * through the application context.
 */
package com.zaldara.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zaldara.base.BaseApplication;

/**
 * Android应用程序版本工具类。
 *
 */
public final class AppVersionUtil {

    /**
     * 获取应用版本号。
     * 
     * @return 应用版本号
     */
    public static String getVersionString() {
        StringBuffer version = new StringBuffer();
        Context context = BaseApplication.getInstance();
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Example: version name "2.1" and version code 15 give "2.1.15". A null name is
            // appended as the text "null".
            version.append(packInfo.versionName).append(".");
            version.append(packInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty string tells the caller that the package lookup failed.
            return "";
        }
        return version.toString();
    }
}
