/*
 * Stand-in base of the share service's requests (the share service is outside code and not
 * rebuilt): what a request is built from, and the steps its subclasses fill in. Each step has two
 * names in the subclasses; the outer one calls the inner one.
 */
package com.umeng.socialize.request.base;

import android.content.Context;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {
    protected static final String ENCRYPT_KEY = "body";

    public enum RequestMethod {
        GET, POST
    }

    protected Context context;
    protected String url;
    protected final Class<? extends BaseResponse> responseClass;
    protected final int requestType;
    public final RequestMethod requestMethod;
    protected String baseUrl;

    public BaseRequest(Context context, String url, Class<? extends BaseResponse> responseClass,
            SocializeEntity entity, int requestType, RequestMethod requestMethod) {
        this.context = context;
        this.url = url;
        this.responseClass = responseClass;
        this.requestType = requestType;
        this.requestMethod = requestMethod;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    protected Map<String, Object> appendParams(Map<String, Object> params) {
        return params;
    }

    protected Map<String, Object> buildParams(Map<String, Object> params) {
        return appendParams(params);
    }

    protected String buildUrl() {
        return url;
    }

    protected String buildPath() {
        return buildUrl();
    }

    /** Puts the params into the body. */
    protected JSONObject addBaseParams(JSONObject json, Map<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                try {
                    json.put(param.getKey(), param.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }

    protected JSONObject mergeParams(JSONObject json, Map<String, Object> params) {
        return addBaseParams(json, params);
    }

    /** The body under its key; the service's cipher is not rebuilt, so it goes as it is. */
    protected Map<String, Object> encryptParams(String key, String content) {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put(key, content);
        return body;
    }

    protected void addMediaParams(UMediaObject media, Map<String, Object> params) {
        if (media instanceof UMImage) {
            params.put("pic", ((UMImage) media).url);
        }
    }
}
