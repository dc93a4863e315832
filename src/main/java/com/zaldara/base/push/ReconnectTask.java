/*
 * Timer task scheduled by PushHandler.channelClosed that reconnects with the shared bootstrap
 * while push is still enabled. It replaces the client's channel future and sends the device-id
 * registration if the client is not already registered.
 */
package com.zaldara.base.push;

import com.google.protobuf.CsmbpPushMessage;

import org.jboss.netty.util.Timeout;
import org.jboss.netty.util.TimerTask;

final class ReconnectTask implements TimerTask {
	final PushClient.PushHandler owner;

	ReconnectTask(PushClient.PushHandler handler) {
		owner = handler;
	}

	@Override
	public final void run(Timeout timeout) throws Exception {
		if (owner.pushClient.enabled) {
			owner.pushClient.channel = owner.bootstrap.connect();
			owner.pushClient.channel = owner.pushClient.channel.awaitUninterruptibly();
			if (!owner.pushClient.channel.isSuccess()) {
				System.out.println("re connection faise");
			} else {

				// registered is checked because another thread may already have registered a new
				// connection while this one was being made.
				if (owner.pushClient.channel != null && owner.pushClient.channel.isSuccess() && !owner.pushClient.registered) {
					System.out.println("重新连上服务的时间是:" + System.currentTimeMillis());
					CsmbpPushMessage.Notification.Builder notification = CsmbpPushMessage.Notification.newBuilder();
					notification.setContent("cmd:" + owner.pushClient.deviceId);
					notification.setId(0);
					notification.setTitle("");
					owner.pushClient.channel.getChannel().write(notification.build());
					owner.pushClient.registered = true;
				}
			}
		}
	}
}
