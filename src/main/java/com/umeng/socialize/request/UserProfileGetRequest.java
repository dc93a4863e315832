/*
 * Fetches a user profile with a GET whose reply is parsed as UserProfileResponse. It adds no query
 * fields of its own and builds the URL from the app key and the static SocializeConstants.UID.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request.base.BaseRequest;

import java.util.Map;

/**
 * @see 使用得到的用户id信息 获取用户资料的请求
 */
public class UserProfileGetRequest extends BaseRequest {

    private static final String path = "/user/profile/get/";

    private static final int requestType = 3;

    public UserProfileGetRequest(Context context, SocializeEntity entity) {

        super(context, "", UserProfileResponse.class, entity, requestType,
                RequestMethod.GET);
        this.context = context;
    }

    @Override
    protected Map<String, Object> appendParams(Map<String, Object> map) {
        // The map is returned unchanged, so the query holds only what the base class puts in it.
        return map;
    }

    @Override
    protected String buildUrl() {
        // UID is read when the URL is built. Example: app key abc and UID 42 give
        // /user/profile/get/abc/42/.
        return path + SocializeUtils.getAppkey(context) + "/"
                + SocializeConstants.UID + "/";
    }

}
