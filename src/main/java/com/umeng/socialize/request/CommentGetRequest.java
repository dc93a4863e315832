/*
 * Fetches the comment list of an entity with a GET whose reply is parsed as CommentListResponse.
 * The query carries lastTime under "lct" and the entity's mSessionID under "sid". The URL names
 * both the app key and the entity key.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request.base.BaseRequest;

import java.util.Map;

/**
 * @comment 获取评论列表的请求
 */
public class CommentGetRequest extends BaseRequest {

    private static final String path = "/comment/get/";

    private SocializeEntity entity;

    /**
     * Passed through unchanged as "lct"; its unit is set by the caller.
     */
    private long lastTime;

    private static final int requestType = 2;

    public CommentGetRequest(Context context, SocializeEntity entity,
                             long lastTime) {
        super(context, "", CommentListResponse.class, entity, requestType,
                RequestMethod.GET);
        this.context = context;
        this.entity = entity;
        this.lastTime = lastTime;
    }

    @Override
    protected Map<String, Object> appendParams(Map<String, Object> map) {

        map.put("lct", lastTime);
        map.put("sid", entity.mSessionID);
        return map;
    }

    @Override
    protected String buildUrl() {
        // Example: app key abc and entity key e1 give /comment/get/abc/e1/.
        return path + SocializeUtils.getAppkey(context) + "/" + entity.mEntityKey + "/";
    }

}
