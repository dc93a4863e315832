/*
 * Sends a platform access token with a POST. appendParams copies the token's user ID, platform and
 * access token into JSON and adds the open ID only when it is present. It then merges the base
 * params and encrypts the result into the body. buildUrl puts the app key in the path.
 */
package com.umeng.socialize.request;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMToken;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.base.BaseResponse;
import com.umeng.socom.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTokenRequest extends BaseRequest {

	private static final String path = "/share/token/";

	private UMToken token;

	private static final int requestType = 21;

	public ShareTokenRequest(Context context, SocializeEntity entity,
			UMToken token) {

		super(context, "", BaseResponse.class, entity, requestType,
				RequestMethod.POST);

		this.token = token;
	}

	@Override
	protected Map<String, Object> appendParams(Map<String, Object> map) {
		JSONObject json = new JSONObject();
		try {
			// usid, to and access_token are put in that order; a JSONException on one skips the
			// rest of the block, including openid.
			json.put("usid", token.mUsid);
			json.put("to", token.mPaltform);
			json.put("access_token", token.getToken());
			// A null or empty open ID leaves the "openid" key out instead of sending an empty
			// value.
			if (!TextUtils.isEmpty(token.getOpenId())) {
				json.put("openid", token.getOpenId());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject content = this.addBaseParams(json, map);
		if (Log.ENCRYPT_LOG) {
			android.util.Log.d(ENCRYPT_KEY, "##### 未加密参数 : " + content);
		}

		// Only the encrypted map is returned, so the plaintext token appears solely in the
		// optional debug log above.
		Map<String, Object> postBody = encryptParams(ENCRYPT_KEY, content.toString());

		return postBody;
	}

	@Override
	protected String buildUrl() {
		return path + SocializeUtils.getAppkey(context) + "/";
	}

}
