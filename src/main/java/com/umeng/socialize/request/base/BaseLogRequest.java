/*
 * Points each request at the fixed log URL and sends it through the network client with the
 * request's own method.
 */
package com.umeng.socialize.request.base;

import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socom.net.NetClient;

/**
 * 
 * log发送的请求的父类
 * 
 */
public class BaseLogRequest extends NetClient {

	public static final String logUrl = "http://log.example/";

	public BaseResponse execute(BaseRequest request) {
		// Delays log requests while debugging
		if (SocializeConstants.DEBUG_MODE) {
			// In debug mode the calling thread blocks for three seconds; an interrupt only ends
			// the wait early and clears the interrupt flag.
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
		}
		// This replaces any base URL the request carried before.
		request.setBaseUrl(logUrl);
		return super.execute(request, request.requestMethod);

	}
}
