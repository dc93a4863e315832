/*
 * Stand-in for the share SDK's platform list (the share core is outside code). toString() is the
 * platform's wire name; the label is what the share panel shows.
 */
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    FACEBOOK("Facebook"), GOOGLEPLUS("Google+"), TWITTER("Twitter"), WEIXIN("WeChat"),
    WEIXIN_CIRCLE("WeChat Moments"), SINA("Sina Weibo"), EMAIL("Email"), QZONE("Qzone"),
    SMS("SMS"), RENREN("Renren"), DOUBAN("Douban");

    public final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    /** The platforms offered without a support call. */
    public static SHARE_MEDIA[] getDefaultPlatform() {
        return new SHARE_MEDIA[] { SINA, QZONE, RENREN, DOUBAN, SMS, EMAIL };
    }

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }
}
