/*
 * Sends a POST that removes a comment binding and has no fields of its own. appendParams passes an
 * empty JSON object and the base map to addBaseParams, encrypts the result and returns it as the
 * body. buildUrl puts the app key in the path.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.base.BaseResponse;
import com.umeng.socom.Log;

import java.util.Map;

import org.json.JSONObject;

public class CommentUnbindingRequest extends BaseRequest {

	private static final String path = "/comment/unbinding/";

	private static final int requestType = 15;

	public CommentUnbindingRequest(Context context, SocializeEntity entity) {
		super(context, "", BaseResponse.class, entity, requestType,
				RequestMethod.POST);
		this.context = context;
	}

	@Override
	protected Map<String, Object> appendParams(Map<String, Object> map) {
		// Starting from an empty JSONObject means the payload holds only what addBaseParams builds
		// from it and the base map.
		JSONObject content = addBaseParams(new JSONObject(), map);

		if (Log.ENCRYPT_LOG) {
			android.util.Log.d(ENCRYPT_KEY, "##### 未加密参数 : " + content);
		}

		Map<String, Object> postBody = encryptParams(ENCRYPT_KEY, content.toString());

		return postBody;
	}

	@Override
	protected String buildUrl() {
		return path + SocializeUtils.getAppkey(context) + "/";
	}

}
