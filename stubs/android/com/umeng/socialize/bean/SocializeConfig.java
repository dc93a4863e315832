/*
 * Stand-in for the share SDK's settings (the share core is outside code): the platforms the share
 * panel offers and their order, what runs when one is chosen, and the sign-in handler.
 */
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.controller.PlatformShareHelper;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.UMWXHandler;
import com.umeng.socialize.controller.listener.SocializeListeners.OnCustomPlatformClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SocializeConfig {
    private static SHARE_MEDIA selectedPlatform;

    private final List<SHARE_MEDIA> platforms =
            new ArrayList<SHARE_MEDIA>(Arrays.asList(SHARE_MEDIA.getDefaultPlatform()));
    private final Map<SHARE_MEDIA, OnCustomPlatformClickListener> listeners =
            new EnumMap<SHARE_MEDIA, OnCustomPlatformClickListener>(SHARE_MEDIA.class);
    private List<SHARE_MEDIA> order = new ArrayList<SHARE_MEDIA>();
    private UMSsoHandler ssoHandler;

    /** The platform a share last went to. */
    public static void setSelectedPlatfrom(SHARE_MEDIA media) {
        selectedPlatform = media;
    }

    public void removePlatform(SHARE_MEDIA... medias) {
        platforms.removeAll(Arrays.asList(medias));
        listeners.keySet().removeAll(Arrays.asList(medias));
    }

    public void setPlatformOrder(SHARE_MEDIA... medias) {
        order = Arrays.asList(medias);
    }

    /** Offers a platform whose app takes the share; the descriptor names its source. */
    public void supportAppPlatform(Context context, SHARE_MEDIA media, String descriptor,
            boolean show) {
        addPlatform(media, PlatformShareHelper.appClickListener(context, media, descriptor));
    }

    public UMWXHandler supportWXPlatform(Context context, String appId, String contentUrl) {
        UMWXHandler handler = new UMWXHandler(context, contentUrl, false);
        addPlatform(SHARE_MEDIA.WEIXIN, handler.clickListener);
        return handler;
    }

    public UMWXHandler supportWXCirclePlatform(Context context, String appId, String contentUrl) {
        UMWXHandler handler = new UMWXHandler(context, contentUrl, true);
        addPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, handler.clickListener);
        return handler;
    }

    private void addPlatform(SHARE_MEDIA media, OnCustomPlatformClickListener listener) {
        if (!platforms.contains(media)) {
            platforms.add(media);
        }
        listeners.put(media, listener);
    }

    /** The offered platforms, those named in the order first. */
    public List<SHARE_MEDIA> getPlatforms() {
        List<SHARE_MEDIA> shown = new ArrayList<SHARE_MEDIA>();
        for (SHARE_MEDIA media : order) {
            if (platforms.contains(media) && !shown.contains(media)) {
                shown.add(media);
            }
        }
        for (SHARE_MEDIA media : platforms) {
            if (!shown.contains(media)) {
                shown.add(media);
            }
        }
        return shown;
    }

    /** What runs when the platform is chosen; null for one that needs a sign-in. */
    public OnCustomPlatformClickListener getClickListener(SHARE_MEDIA media) {
        return listeners.get(media);
    }

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandler = handler;
    }

    /** The sign-in handler that a sign-in result goes to. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandler;
    }

    /** Sina and Tencent Weibo sign in through their apps; sign-in is refused here either way. */
    public void openSinaSso() {
    }

    public void openTencentWBSso() {
    }
}
