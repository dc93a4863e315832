/*
 * Stand-in for the share SDK's platform sign-in token (the share core is outside code).
 */
package com.umeng.socialize.bean;

public class UMToken {
    public String mUsid;
    public String mPaltform;
    public String mToken;
    public String mOpenId;

    public String getToken() {
        return mToken;
    }

    public String getOpenId() {
        return mOpenId;
    }
}
