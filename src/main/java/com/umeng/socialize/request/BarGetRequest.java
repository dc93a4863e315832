/*
 * Builds a GET request for a bar entry of one SocializeEntity, with BarResponse as the response
 * type and request type 1. appendParams adds the entity descriptor, the caller's sequence number
 * and optional user fields to the query map. buildUrl puts the app key into the path.
 */
package com.umeng.socialize.request;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.params.RequestParams;
import com.umeng.socom.AppConfig;
import com.umeng.socom.util.DebugMode;

import java.util.Map;

public class BarGetRequest extends BaseRequest {

	private static final String path = "/bar/get/";

	private SocializeEntity entity;
	private int sequence = 0;
	private static final int requestType = 1;

	public BarGetRequest(Context context, SocializeEntity entity, int seq) {
		super(context, "", BarResponse.class, entity, requestType,
				RequestMethod.GET);
		this.context = context;
		this.entity = entity;
		this.sequence = seq;
		// Sets the debug flag for the whole process from the app config each time a request is
		// constructed.
		DebugMode.setDebug(AppConfig.isDebug(this.context));
	}

	@Override
	protected Map<String, Object> appendParams(Map<String, Object> map) {

		map.put("dc", entity.mDescriptor);
		map.put(RequestParams.SEQUCE, this.sequence);
		// TextUtils.isEmpty is true for both null and "", so a missing nickname or custom ID
		// leaves that key out of the query instead of sending an empty value.
		if (!TextUtils.isEmpty(entity.getNickName())) {
			map.put(RequestParams.PARAMS_SNS_USER_NAME, entity.getNickName());
		}
		if (!TextUtils.isEmpty(entity.mCustomID)) {
			map.put(RequestParams.PARAMS_SNS_USER_ID, entity.mCustomID);
		}
		return map;
	}

	@Override
	protected String buildUrl() {
		// Example: app key abc gives /bar/get/abc/, keeping the trailing slash.
		return path + SocializeUtils.getAppkey(context) + "/";
	}

}
