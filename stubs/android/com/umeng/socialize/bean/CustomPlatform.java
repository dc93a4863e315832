/*
 * Stand-in for the share SDK's handle of a platform entry in the share panel (the share core is
 * outside code); the click listeners only pass it on.
 */
package com.umeng.socialize.bean;

public class CustomPlatform {
    public final SHARE_MEDIA media;

    public CustomPlatform(SHARE_MEDIA media) {
        this.media = media;
    }
}
