/*
 * Stand-in for the share service's parameter names (the share service is outside code).
 */
package com.umeng.socialize.request.params;

public class RequestParams {
    public static final String SEQUCE = "seq";
    public static final String PARAMS_SNS_USER_NAME = "sn";
    public static final String PARAMS_SNS_USER_ID = "cuid";
    public static final String KEY_TEXT = "content";
    public static final String KEY_LOCATION = "loc";
}
