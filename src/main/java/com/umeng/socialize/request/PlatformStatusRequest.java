/*
 * Parses a response JSON into a map from each default sharing platform to the integer "st" value
 * found in the nested object stored under that platform's name.
 */
package com.umeng.socialize.request;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.request.base.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求所有的平台的授权状态
 */
public class PlatformStatusRequest extends BaseResponse {

    /**
     * Null until load() runs; a platform gets an entry only if its key exists, holds an object,
     * and that object has an "st" readable as an int.
     */
    public Map<SHARE_MEDIA, Integer> statuses;

	public PlatformStatusRequest(JSONObject json) {
		super(json);
	}

	@Override
	public void load() {
		super.load();
		statuses=new HashMap<SHARE_MEDIA, Integer>();
		SHARE_MEDIA[] medias= SHARE_MEDIA.getDefaultPlatform();
		if(medias!=null){
			for(SHARE_MEDIA media: medias ){
                String name=media.toString();
                // Keys are matched against media.toString(), so the server's key spelling must
                // equal that string exactly.
                if(this.json.has(name)){
                    try {
                        JSONObject subJson= this.json.getJSONObject(name);
                        int status=subJson.getInt("st");
                        statuses.put(media,status);
                    } catch (JSONException e) {
                    }
                }
			}
		}
	}

}
