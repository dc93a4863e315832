/*
 * Stand-in for the share SDK's shared item (the share core is outside code): the text and media
 * that a share sends. No user is signed in, so it has no nickname.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class SocializeEntity {
    public String mDescriptor;
    public String mCustomID;
    public String mEntityKey;
    public String mSessionID;
    public String shareContent;
    public UMediaObject media;

    public SocializeEntity(String descriptor) {
        mDescriptor = descriptor;
    }

    public String getShareContent() {
        return shareContent;
    }

    public UMediaObject getMedia() {
        return media;
    }

    public String getNickName() {
        return null;
    }
}
