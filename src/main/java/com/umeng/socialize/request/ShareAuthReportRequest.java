/*
 * Reports a platform authorization with a POST. appendParams puts the platform user ID, the static
 * UID and the platform name under "usid", "uid" and "to", merges the base params and encrypts the
 * JSON into the body. buildUrl places the app key and the entity key in the path.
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

public class ShareAuthReportRequest extends BaseRequest {
	
	private static final String path = "/share/auth/report/";

    private String userId;
    private SocializeEntity entity;
	private SHARE_MEDIA platform;

	private static final int requestType = 11;

	public ShareAuthReportRequest(Context context, SocializeEntity entity,
			SHARE_MEDIA media, String usid) {
		super(context, "", BaseResponse.class, entity, requestType,
				RequestMethod.POST);
		this.context = context;
        this.entity = entity;
		this.userId = usid;
		this.platform = media;

	}

	@Override
	protected Map<String, Object> appendParams(Map<String, Object> map) {

		JSONObject json = new JSONObject();
		try {
			// The puts run in the order usid, uid, to. A JSONException from one skips the ones
			// after it, and the catch only prints the trace.
			json.put("usid", userId);
			json.put("uid", SocializeConstants.UID);
			// platform must be non-null here, because a NullPointerException from toString is not
			// a JSONException and escapes the catch.
			json.put("to", platform.toString());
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
		// Example: app key abc and entity key e1 give /share/auth/report/abc/e1/.
		return path + SocializeUtils.getAppkey(context) +
                    "/" + entity.mEntityKey + "/";
	}
}
