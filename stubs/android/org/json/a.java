/*
 * Stand-in for org.json.a, the code's obfuscated name for a JSON array. It is Android's
 * JSONArray under the one-letter names the code calls; its objects come back as b.
 */
package org.json;

public class a extends JSONArray {

    public a() {
    }

    public a(String json) throws JSONException {
        super(json);
    }

    a(JSONArray source) {
        for (int i = 0; i < source.length(); i++) {
            put(source.opt(i));
        }
    }

    /** length */
    public int a() {
        return length();
    }

    /** getJSONObject */
    public b b(int index) throws JSONException {
        return new b(getJSONObject(index));
    }

    /** put */
    public a a(Object value) {
        put(value);
        return this;
    }
}
