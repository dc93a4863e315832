/*
 * Turns the "cms" array of a comment-list reply into UMComment objects. parseResponse reads the
 * json held by BaseResponse and fills the public comments list.
 */
package com.umeng.socialize.request;

import android.util.Log;

import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.request.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @comment 获取评论列表请求的响应
 */
public class CommentListResponse extends BaseResponse {

	public List<UMComment> comments;

	public CommentListResponse(JSONObject data) {
		super(data);
	}

	@Override
	public void parseResponse() {
		// With no JSON the method returns early and comments stays null, so readers must check for
		// null.
		if (this.json == null) {
			Log.e(TAG, "data json is null....");
			return;
		}
		try {

            // The list is created before "cms" is read. A missing or non-array "cms" therefore
            // leaves comments empty rather than null, and an error partway through keeps the
            // entries added so far.
            comments = new ArrayList<UMComment>();
            JSONArray cmsArray = json.getJSONArray("cms");

            for (int i = 0; i < cmsArray.length(); i++) {
                UMComment commentCell = UMComment.parseJson((JSONObject) cmsArray.get(i));
                // Entries for which parseJson returns null are skipped: three items with one
                // unparsable give two comments.
                if (commentCell != null) {
                    comments.add(commentCell);
                }
            }
		} catch (JSONException e) {
			Log.e(TAG, "Parse json error[ " + json.toString() + " ]", e);
		}

	}
}
