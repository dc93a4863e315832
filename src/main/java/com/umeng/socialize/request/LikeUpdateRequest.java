/*
 * Posts a new like status for an entity. appendParams writes the status as an integer under "st",
 * merges it with the base params and encrypts the JSON into the body. buildUrl places the app key
 * and the entity key in the path.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.LIKESTATUS;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.base.BaseResponse;
import com.umeng.socom.Log;

import java.util.Map;

import org.json.JSONObject;

public class LikeUpdateRequest extends BaseRequest {

	private static final String path = "/like/update/";

	private SocializeEntity entity;

	private LIKESTATUS status;

	private static final int requestType = 6;

	public LikeUpdateRequest(Context context, SocializeEntity entity,
			LIKESTATUS status) {
		super(context, "", BaseResponse.class, entity, requestType,
				RequestMethod.POST);
		this.context = context;
		this.status = status;
		this.entity = entity;
	}

	@Override
	protected Map<String, Object> appendParams(Map<String, Object> map) {

		JSONObject json = new JSONObject();
		try {
			// The status text must parse as an integer. If parseInt throws, the broad catch only
			// prints it and the body is sent without "st". A status whose text is "1" would give
			// st 1.
			json.put("st", Integer.parseInt(status.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONObject content = addBaseParams(json, map);

		if (Log.ENCRYPT_LOG) {
			android.util.Log.d(ENCRYPT_KEY, "##### 未加密参数 : " + content);
		}

		Map<String, Object> postBody = encryptParams(ENCRYPT_KEY, content.toString());

		return postBody;
	}

	@Override
	protected String buildUrl() {
		// Example: app key abc and entity key e1 give /like/update/abc/e1/.
		return path + SocializeUtils.getAppkey(context) + "/" + entity.mEntityKey
				+ "/";
	}
}
