/*
 * Stand-in for the share SDK's comment (the share core is outside code), kept as the JSON it was
 * read from.
 */
package com.umeng.socialize.bean;

import org.json.JSONObject;

public class UMComment {
    public final JSONObject json;

    private UMComment(JSONObject json) {
        this.json = json;
    }

    public static UMComment parseJson(JSONObject json) {
        return json == null ? null : new UMComment(json);
    }
}
