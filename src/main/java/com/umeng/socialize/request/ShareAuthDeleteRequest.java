/*
 * Posts a request that removes a platform authorization. appendParams puts the static
 * SocializeConstants.UID under "uid" and the platform name under "via", merges the base params and
 * encrypts the JSON into the body. buildUrl uses only the app key, so the entity given to the
 * constructor reaches only the base class.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.base.BaseResponse;
import com.umeng.socom.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see 解绑平台
 */
public class ShareAuthDeleteRequest extends BaseRequest {

    private static final String path = "/share/auth_delete/";
    private SHARE_MEDIA platform;
    private static final int requestType = 15;

    public ShareAuthDeleteRequest(Context context, SocializeEntity entity,
            SHARE_MEDIA media) {
        super(context, "", BaseResponse.class, entity, requestType,
                RequestMethod.POST);
        this.context = context;
        this.platform = media;
    }

    @Override
    protected Map<String, Object> appendParams(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        try {
            // UID is read when the parameters are built, not at construction, so any change made
            // in between is what gets sent.
            json.put("uid", SocializeConstants.UID);
            // Order matters: a JSONException on "uid" skips this put as well, and the request
            // still goes out with the trace only printed.
            json.put("via", this.platform.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject content = this.addBaseParams(json, map);

        if (Log.ENCRYPT_LOG) {
            android.util.Log.d(ENCRYPT_KEY, "##### 未加密参数 : " + content);
        }

        Map<String, Object> postBody = encryptParams(ENCRYPT_KEY, content.toString());

        return postBody;
    }

    @Override
    protected String buildUrl() {
        // Example: app key abc gives /share/auth_delete/abc/.
        return path + SocializeUtils.getAppkey(context) + "/";
    }
}
