/*
 * Parses every top-level key of a response JSON as a platform name mapped to its integer "st"
 * status.
 */
package com.umeng.socialize.request;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.umeng.socialize.request.base.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户各个SNS的授权状态
 */

public class StatusMapRequest extends BaseResponse {

    public Map<String, Integer> statuses;

    public StatusMapRequest(JSONObject json) {
        super(json);
    }

    @Override
    public void load() {
        super.load();
        statuses = new HashMap<String, Integer>();
        Iterator<?> iterator = json.keys();
        while (iterator.hasNext()) {
            String plf = (String) iterator.next();
            try {
                JSONObject subJson = json.getJSONObject(plf);

                // -102 is the fallback when an object has no usable "st". A value that is not an
                // object makes getJSONObject throw, and the empty catch then skips that key, so it
                // gets no entry.
                int st = -102;
                if (null != subJson) {
                    st = subJson.optInt("st", -102);
                }
                statuses.put(plf, st);
            } catch (JSONException e) {

            }
        }
    }
}
