/*
 * Sends a POST that binds comments to one share platform. appendParams puts the platform name
 * under "sns" in a JSON object and passes it with the base map to addBaseParams. It then encrypts
 * the merged JSON into the map that becomes the body. buildUrl adds the app key to the path.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.base.BaseResponse;
import com.umeng.socom.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentBindingRequest extends BaseRequest {

	private static final String path = "/comment/binding/";

	private SocializeEntity entity;
	private SHARE_MEDIA platform;

	private static final int requestType = 13;

	public CommentBindingRequest(Context context, SocializeEntity entity,
			SHARE_MEDIA media) {

		super(context, "", BaseResponse.class, entity, requestType,
				RequestMethod.POST);
		this.context = context;
		this.entity = entity;
		this.platform = media;

	}

	@Override
	protected Map<String, Object> appendParams(Map<String, Object> map) {

		JSONObject json = new JSONObject();
		try {
			// If put throws a JSONException, the trace is only printed and the request continues
			// without "sns".
			json.put("sns", this.platform.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject content = this.addBaseParams(json, map);
		// The plaintext payload is logged only when Log.ENCRYPT_LOG is on, because after the next
		// step only the encrypted form exists.
		if (Log.ENCRYPT_LOG) {
			android.util.Log.d(ENCRYPT_KEY, "##### 未加密参数 : " + content);
		}
		// The map returned by encryptParams, not the incoming one, is what this method hands back
		// as the body.
		Map<String, Object> postBody = encryptParams(ENCRYPT_KEY, content.toString());

		return postBody;
	}

	@Override
	protected String buildUrl() {
		return path + SocializeUtils.getAppkey(context) + "/";
	}

}
