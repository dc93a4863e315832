/*
 * Stand-in base of the share service's replies (the share service is outside code and not
 * rebuilt): the reply's JSON, and the steps that read it.
 */
package com.umeng.socialize.request.base;

import org.json.JSONObject;

public class BaseResponse {
    protected static String TAG = "BaseResponse";

    protected JSONObject json;

    public BaseResponse(JSONObject json) {
        this.json = json;
    }

    public void load() {
        parseResponse();
    }

    public void parseResponse() {
    }
}
