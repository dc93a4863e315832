/*
 * Stores three entries through the HttpCache singleton with lifetimes of 3600, 1 and 0 seconds. It
 * then checks that each entry is kept or dropped by its age, and that clear empties the store for
 * every later getInstance caller.
 */
package com.zaldara.base.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpCacheTest {

    @Test
    public void keepsEntriesForTheirAgeAndClears() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The key is hashed from the request body plus the service path, the same form the cache
        // is asked with.
        String key = HttpCache.hashKey("{\"lang\":\"TW\"}/columinfo.do");
        HttpCache.getInstance(context).put(key, "[1]", 3600);
        HttpCache.getInstance(context).put("short", "[2]", 1);
        // A lifetime of 0 is never returned, not even when read straight after put.
        HttpCache.getInstance(context).put("none", "[3]", 0);

        HttpCache cache = HttpCache.getInstance(context);
        assertEquals("[1]", cache.get(key));
        assertEquals("[2]", cache.get("short"));
        assertNull(cache.get("none"));
        // 1100 ms is past the 1 s lifetime of "short" and far within the hour given to the first
        // entry.
        Thread.sleep(1100);
        assertNull(cache.get("short"));

        cache.clear();
        // The read goes through a fresh getInstance call, so the cleared state is seen by every
        // caller, not only through this reference.
        assertNull(HttpCache.getInstance(context).get(key));
    }
}
