/*
 * Stand-in for the share SDK's platform user (the share core is outside code).
 */
package com.umeng.socialize.bean;

public class SNSPair {
    public String mUsid;
    public String mPaltform;
}
