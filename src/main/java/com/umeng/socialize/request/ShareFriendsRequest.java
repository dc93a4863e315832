/*
 * Fetches a platform user's friend list with a GET whose reply is parsed as ShareFriendsResponse.
 * The platform name goes in the query under "to", and the user ID forms the last path segment.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request.base.BaseRequest;

import java.util.Map;

public class ShareFriendsRequest extends BaseRequest {

	private static final String path = "/share/friends/";

    private String userId;
    private SocializeEntity entity;

	private SHARE_MEDIA platform;

	private static final int requestType = 14;

	public ShareFriendsRequest(Context context, SocializeEntity entity,SHARE_MEDIA media,String usid) {

		super(context, "", ShareFriendsResponse.class, entity, requestType,
				RequestMethod.GET);
		this.context = context;
        this.entity = entity;
		this.userId = usid;
		this.platform = media;

	}

	@Override
	protected Map<String, Object> appendParams(Map<String, Object> map) {
		// Unlike the POST requests, this GET adds to the incoming map and returns it without
		// encryption.
		map.put("to", platform.toString());
		return map;
	}

	@Override
    protected String buildUrl() {
        // Example: app key abc and user ID u1 give /share/friends/abc/u1/. A null user ID would
        // appear as the text null in the path.
        return path + SocializeUtils.getAppkey(context) +
                    "/" + userId + "/";
    }

}
