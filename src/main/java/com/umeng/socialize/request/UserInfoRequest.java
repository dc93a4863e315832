/*
 * Describes a GET request for a user's information on one platform. The path carries the app key
 * and the pair's user id, the platform name is sent as "sns", and replies are parsed as
 * UserInfoResponse.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request.base.BaseRequest;

import java.util.Map;

/**
 * 查看用户信息的Request
 * 
 */

public class UserInfoRequest extends BaseRequest {

	private static final String userInfoPath = "/share/userinfo/";
	private static final int requestType = 12;
	private SNSPair pair;

	public UserInfoRequest(Context context, SocializeEntity entiy, SNSPair pair) {
		super(context, "", UserInfoResponse.class, entiy, requestType,
				RequestMethod.GET);
		this.context = context;
		this.pair = pair;
	}

	@Override
	protected String buildPath() {
		// Example: app key K and usid U give /share/userinfo/K/U/.
		return userInfoPath + SocializeUtils.getAppkey(context) + "/" + pair.mUsid
				+ "/";
	}

	@Override
	protected Map<String, Object> buildParams(Map<String, Object> params) {
		// The caller's map is changed and returned; pair and its platform must be non-null or this
		// throws.
		params.put("sns", pair.mPaltform.toString());
		return params;
	}

}
