/*
 * Copies every top-level key and its raw value from a response JSON into a flat map. Nested
 * objects and arrays are kept as their JSON types.
 */
package com.umeng.socialize.request;

import android.util.Log;

import com.umeng.socialize.request.base.BaseResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResponse extends BaseResponse {

	public Map<String, Object> values;

	public UserInfoResponse(JSONObject json) {
		super(json);
	}

	@Override
	public void load() {
		values = new HashMap<String, Object>();

		try {
			@SuppressWarnings("unchecked")
			Iterator<String> iterator = json.keys();

			if (iterator != null) {
				while (iterator.hasNext()) {
					// A failure on one key is logged and the loop goes on to the rest. The outer
					// catch logs any other exception and keeps whatever was filled so far.
					try {
						String key = iterator.next();
						Object value = json.get(key);
						values.put(key, value);
					} catch (JSONException e) {
						Log.w("com.umeng.socialize", e.toString());
					}
				}
			}
		} catch (Exception e) {
			Log.w("com.umeng.socialize", e.toString());
		}
	}
}
