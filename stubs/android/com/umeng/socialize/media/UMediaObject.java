/*
 * Stand-in for the share SDK's media type (the share core is outside code).
 */
package com.umeng.socialize.media;

public interface UMediaObject {
}
