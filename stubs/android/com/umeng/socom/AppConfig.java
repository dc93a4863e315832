/*
 * Stand-in for the share SDK's app settings (the share core is outside code).
 */
package com.umeng.socom;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppConfig {

    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
