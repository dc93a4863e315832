package com.zaldara.base.push;

import com.google.protobuf.CsmbpPushMessage;

import org.jboss.netty.util.h;
import org.jboss.netty.util.j;

final class ReconnectTask implements j {
	final PushClient.PushHandler owner;

	ReconnectTask(PushClient.PushHandler handler) {
		owner = handler;
	}

	@Override
	public final void a(h timeout) throws Exception {
		if (owner.pushClient.enabled) {
			owner.pushClient.channel = owner.bootstrap.e();
			owner.pushClient.channel = owner.pushClient.channel.g();
			if (!owner.pushClient.channel.e()) {
				System.out.println("re connection faise");
			} else {

				if (owner.pushClient.channel != null && owner.pushClient.channel.e() && !owner.pushClient.registered) {
					System.out.println("重新连上服务的时间是:" + System.currentTimeMillis());
					CsmbpPushMessage.Notification.Builder notification = CsmbpPushMessage.Notification.newBuilder();
					notification.setContent("cmd:" + owner.pushClient.deviceId);
					notification.setId(0);
					notification.setTitle("");
					owner.pushClient.channel.c().a(notification.build());
					owner.pushClient.registered = true;
				}
			}
		}
	}
}
