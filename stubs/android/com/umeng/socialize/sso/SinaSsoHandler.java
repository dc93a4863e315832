/*
 * Stand-in for the share SDK's Sina Weibo sign-in handler (the share core is outside code);
 * sign-in is refused, so no result ever comes to it.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.controller.UMSsoHandler;

public class SinaSsoHandler extends UMSsoHandler {
}
