/*
 * Stand-in for the share SDK's share service (the share core is outside code): it keeps what to
 * share, and its share panel lists the configured platforms in the configured order. Choosing
 * one runs what the settings registered for it; a platform that needs a sign-in is refused.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.OnCustomPlatformClickListener;
import com.umeng.socialize.media.UMediaObject;

import java.util.List;

public class UMSocialService {
    private final SocializeEntity entity;
    private SocializeConfig config = new SocializeConfig();

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setGlobalConfig(SocializeConfig config) {
        this.config = config;
    }

    public void setShareContent(String text) {
        entity.shareContent = text;
    }

    public void setShareMedia(UMediaObject media) {
        entity.media = media;
    }

    /** Shows the share panel. */
    public void openShare(final Activity activity, boolean forceLogin) {
        final List<SHARE_MEDIA> platforms = config.getPlatforms();
        String[] labels = new String[platforms.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = platforms.get(i).label;
        }
        new AlertDialog.Builder(activity).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SHARE_MEDIA media = platforms.get(which);
                OnCustomPlatformClickListener listener = config.getClickListener(media);
                if (listener != null) {
                    listener.onClick(new CustomPlatform(media), entity, null);
                } else {
                    Toast.makeText(activity, "sorry, " + media.label + " sign-in is not available.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }).show();
    }
}
