/*
 * Checks that JsonParser gives null, not a partial result, for three replies it cannot use: an
 * HTML page, an empty array, and a banner entry carrying only picUrl.
 */
package com.zaldara.infinitus.utils.parser;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void malformedRepliesGiveNull() {
        assertNull(JsonParser.parseColumns("<html>"));
        assertNull(JsonParser.parseInfoList("[]"));
        assertNull(JsonParser.parseBanners("[{\"picUrl\":\"x\"}]"));
    }
}
