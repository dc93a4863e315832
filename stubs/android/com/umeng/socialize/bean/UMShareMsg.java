/*
 * Stand-in for the share SDK's message posted to a platform (the share core is outside code).
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class UMShareMsg {
    public String mText;
    public String mWeiBoId;
    public Object mLocation;
    public UMediaObject mMedia;

    public UMediaObject getMedia() {
        return mMedia;
    }
}
