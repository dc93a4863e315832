/*
 * Stand-in for the share SDK's helper that hands a share to a platform's app (the share core is
 * outside code): a send intent, aimed at the app when it is installed.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.APP_PLATFORM;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.OnCustomPlatformClickListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

public class PlatformShareHelper {
    public static final PlatformShareHelper instance = new PlatformShareHelper();

    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    /** The click listener of an app platform, named after where the share comes from. */
    public static OnCustomPlatformClickListener appClickListener(Context context,
            SHARE_MEDIA media, String source) {
        switch (media) {
        case FACEBOOK:
            return new FacebookClickListener(context, source);
        case TWITTER:
            return new TwitterClickListener(context, source);
        case GOOGLEPLUS:
            return new GooglePlusClickListener(context, source);
        default:
            return null;
        }
    }

    public static Intent buildPlatformIntent(Context context, String text, UMediaObject media) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (media instanceof UMImage && ((UMImage) media).url != null) {
            text = text == null ? ((UMImage) media).url : text + " " + ((UMImage) media).url;
        }
        return intent.putExtra(Intent.EXTRA_TEXT, text);
    }

    /** The intent aimed at the platform's app, or null when it is not installed. */
    public static Intent buildCandiateIntent(Context context, APP_PLATFORM platform, Intent intent) {
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (info.activityInfo.packageName.equals(platform.packageName)) {
                return new Intent(intent).setClassName(info.activityInfo.packageName,
                        info.activityInfo.name);
            }
        }
        return null;
    }
}
