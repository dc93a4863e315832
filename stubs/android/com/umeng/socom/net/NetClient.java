/*
 * Stand-in for the share service's network client (the share service is outside code and not
 * rebuilt): nothing is sent, and there is no reply.
 */
package com.umeng.socom.net;

import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.base.BaseResponse;

public class NetClient {

    public BaseResponse execute(BaseRequest request, BaseRequest.RequestMethod method) {
        return null;
    }
}
