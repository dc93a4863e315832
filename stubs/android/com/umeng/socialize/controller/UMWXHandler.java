/*
 * Stand-in for the share SDK's WeChat handler (the share core and the WeChat SDK are outside
 * code): it checks that the WeChat app is installed and hands it the text with a send intent.
 * Images are not fetched.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.OnCustomPlatformClickListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMediaObject;

public class UMWXHandler {
    final Context context;
    final boolean shareToCircle;
    private final String contentUrl;
    SocializeEntity shareEntity;
    OnCustomPlatformClickListener customClickListener;
    SnsPostListener snsPostListener;
    final WXApi wxApi = new WXApi();
    public final OnCustomPlatformClickListener clickListener = new WeixinClickListener(this);

    public UMWXHandler(Context context, String contentUrl, boolean shareToCircle) {
        this.context = context;
        this.contentUrl = contentUrl;
        this.shareToCircle = shareToCircle;
    }

    Intent sendIntent(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mm")
                .putExtra(Intent.EXTRA_TEXT, text);
    }

    void shareTo(String text, Bitmap bitmap) {
        if (contentUrl != null) {
            text = text == null ? contentUrl : text + " " + contentUrl;
        }
        context.startActivity(sendIntent(text));
    }

    Bitmap getBitmap(UMediaObject media) {
        return null;
    }

    class WXApi {
        boolean isInstalled() {
            return sendIntent("").resolveActivity(context.getPackageManager()) != null;
        }

        boolean isApiSupported() {
            return true;
        }
    }
}
