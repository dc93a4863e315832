/*
 * Builds a POST request that submits one share message for an entity. The body is a JSON object
 * holding the target, the user id, the app key and any text, weibo id or location; caller params
 * are merged into it and the result is encrypted. Media attached to the message is then added to
 * the returned parameter map.
 */
package com.umeng.socialize.request;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.base.BaseResponse;
import com.umeng.socialize.request.params.RequestParams;
import com.umeng.socom.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交一条分享内容给SNS
 * 
 */
public class ShareAddRequest extends BaseRequest {

	private final static String addPath = "/share/add/";
	private static final int requestType = 9;
	private SocializeEntity entity;
	private String target;
	private String userId;

	private UMShareMsg shareMsg;

	public ShareAddRequest(Context context, SocializeEntity entity,
			String target, String userId, UMShareMsg content) {
		// The request type 9 and POST method are handed to the base class, while buildPath
		// supplies the actual path.
		super(context, "", BaseResponse.class, entity, requestType,
				RequestMethod.POST);
		this.context = context;
		this.entity = entity;
		this.target = target;
		this.userId = userId;
		shareMsg = content;

	}

	@Override
	protected Map<String, Object> buildParams(Map<String, Object> params) {
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("to", target);
			// Text and weibo id are left out when null or empty rather than sent as empty strings.
			if (!TextUtils.isEmpty(shareMsg.mText)) {
				jsonBody.put(RequestParams.KEY_TEXT, shareMsg.mText);
			}
			jsonBody.put("usid", userId);
			jsonBody.put("ak", SocializeUtils.getAppkey(context));
			if (!TextUtils.isEmpty(shareMsg.mWeiBoId)) {
				jsonBody.put("wid", shareMsg.mWeiBoId);
			}
			if (shareMsg.mLocation != null) {
				jsonBody.put(RequestParams.KEY_LOCATION, shareMsg.mLocation.toString());
			}
		} catch (JSONException e) {
			// A JSON failure stops adding later fields, but the partial body is still merged,
			// encrypted and sent.
			e.printStackTrace();
		}
		// Merging before encryption puts the caller's params inside the encrypted string.
		jsonBody = this.mergeParams(jsonBody, params);

		if (Log.ENCRYPT_LOG) {
			android.util.Log.d(url, "##### 未加密参数 : " + jsonBody);
		}
        Map<String, Object> result = this.encryptParams(url, jsonBody.toString());
		
		// Media is added after encryption, so it sits beside the encrypted payload rather than
		// inside it.
		if (shareMsg.getMedia() != null) {
			addMediaParams(shareMsg.getMedia(), result);
		}
		return result;
	}

	@Override
	protected String buildPath() {
		// For app key K and entity key E this yields /share/add/K/E/.
		return addPath + SocializeUtils.getAppkey(context) 
				+ "/" + entity.mEntityKey + "/";
	}

}
