/*
 * Stand-in for a share service reply (the share service is outside code and not rebuilt).
 */
package com.umeng.socialize.request;

import com.umeng.socialize.request.base.BaseResponse;

import org.json.JSONObject;

public class ShareFriendsResponse extends BaseResponse {

    public ShareFriendsResponse(JSONObject json) {
        super(json);
    }
}
