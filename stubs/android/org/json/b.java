/*
 * Stand-in for org.json.b, the code's obfuscated name for a JSON object. It is Android's
 * JSONObject under the one-letter names the code calls; nested objects and arrays come back as
 * b and a.
 */
package org.json;

import java.util.Iterator;

public class b extends JSONObject {

    /** The JSON null that a(key) gives for an explicit null. */
    public static final Object a = JSONObject.NULL;

    public b() {
    }

    public b(String json) throws JSONException {
        super(json);
    }

    public b(java.util.Map<?, ?> map) {
        super(map);
    }

    b(JSONObject source) {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                put(key, source.opt(key));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** put */
    public b a(String key, Object value) throws JSONException {
        put(key, value);
        return this;
    }

    /** put an int */
    public b b(String key, int value) throws JSONException {
        put(key, value);
        return this;
    }

    /** opt */
    public Object a(String key) {
        return opt(key);
    }

    /** getString */
    public String h(String key) throws JSONException {
        return getString(key);
    }

    /** getInt */
    public int d(String key) throws JSONException {
        return getInt(key);
    }

    /** getJSONArray */
    public a e(String key) throws JSONException {
        return new a(getJSONArray(key));
    }

    /** has */
    public boolean i(String key) {
        return has(key);
    }

    /** isNull */
    public boolean j(String key) {
        return isNull(key);
    }
}
