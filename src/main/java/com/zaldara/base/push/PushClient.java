package com.zaldara.base.push;

import android.content.Context;

import com.zaldara.base.util.DeviceIdUtil;
import com.google.protobuf.CsmbpPushMessage;

import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.util.Hashtable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.channel.ah;
import org.jboss.netty.channel.ao;
import org.jboss.netty.channel.as;
import org.jboss.netty.channel.j;
import org.jboss.netty.channel.p;
import org.jboss.netty.channel.r;
import org.jboss.netty.channel.t;
import org.jboss.netty.handler.timeout.IdleState;
import org.jboss.netty.util.i;

public final class PushClient {
	private static PushClient instance = null;
	public boolean enabled = true;
	public Boolean registered = false;
	private String host = "";
	private int port = 5000;
	String deviceId = "";

	public j channel;

	protected Hashtable<Integer, Long> messageTimes = new Hashtable<Integer, Long>(500);
	private org.jboss.netty.a.b bootstrap;

	private PushClient() {
	}

	private PushClient(String host, String deviceId) {
		this.host = host;
		this.port = 5000;
		this.deviceId = deviceId;
	}

	public static synchronized PushClient getInstance() {
		if (instance == null) {
			instance = new PushClient("push-server.example", DeviceIdUtil.getUniqueId());
		}
		return instance;
	}

	public final void setPushEnabled(Context context, boolean enabled) {
		this.enabled = enabled;
		if (enabled) {
			if (null == channel) {
				org.jboss.netty.util.c timer = new org.jboss.netty.util.c();
				org.jboss.netty.channel.a.a.q factory = new org.jboss.netty.channel.a.a.q(Executors.newCachedThreadPool(), Executors.newCachedThreadPool());
				bootstrap = new org.jboss.netty.a.b(factory);
				PipelineFactory pipelineFactory = new PipelineFactory(bootstrap, timer);
				bootstrap.a(pipelineFactory);
				bootstrap.a("tcpNoDelay", true);
				bootstrap.a("keepAlive", true);
				bootstrap.a("reuseAddress", true);
				bootstrap.a("remoteAddress", new InetSocketAddress(host, port));

				channel = bootstrap.e();
				channel = channel.g();
				if (null != channel && channel.e() && this.enabled) {

					CsmbpPushMessage.Notification.Builder notification = CsmbpPushMessage.Notification.newBuilder();
					notification.setContent("cmd:" + deviceId);
					notification.setId(0);
					notification.setTitle("");
					channel.c().a(notification.build());
					registered = true;

					System.out.println("Send DeviceId--->" + deviceId);
				}
			}

			if (!registered) {
				Integer ifStopPushFlag = PushPreferences.getStopPushFlag(context);
				if (this.enabled && ifStopPushFlag == 1) {
					channel = bootstrap.e();
					channel = channel.g();
					if (channel.e()) {
						if (null != channel && channel.e() && !registered) {
							System.out.println("重新连上服务的时间是:" + System.currentTimeMillis());
							CsmbpPushMessage.Notification.Builder notification = CsmbpPushMessage.Notification.newBuilder();
							notification.setContent("cmd:" + deviceId);
							notification.setId(0);
							notification.setTitle("");
							channel.c().a(notification.build());
							registered = true;
						}
					}
				}
			}
		} else {
			if (null != channel && null != channel.c()) {

				channel.c().g();
			}
		}
	}

	final class PushHandler extends org.jboss.netty.handler.timeout.b {
		final PushClient pushClient = PushClient.this;
		final org.jboss.netty.a.b bootstrap;
		private final i idleTimer;
		private long firstConnectTime = -1;

		public PushHandler(org.jboss.netty.a.b bootstrap, i idleTimer) {
			super();
			this.bootstrap = bootstrap;
			this.idleTimer = idleTimer;
		}

		@Override
		public final void a(p ctx, org.jboss.netty.handler.timeout.c idleEvent) throws Exception {
			super.a(ctx, idleEvent);
			if (idleEvent.c() == IdleState.ALL_IDLE) {
				CsmbpPushMessage.Notification.Builder notification = CsmbpPushMessage.Notification.newBuilder();
				notification.setContent("");
				notification.setId(0);
				notification.setTitle("");
				if (messageTimes.size() > 0) {
					for (Integer messageId : messageTimes.keySet()) {
						notification.setId(messageId);
						notification.setTitle("return");
						break;
					}
				}
				idleEvent.a().a(notification.build());
			}
		}

		@Override
		public final void a(p ctx, as msgEvent) throws Exception {
			if (msgEvent.c() instanceof CsmbpPushMessage.Notification) {
				CsmbpPushMessage.Notification notification = (CsmbpPushMessage.Notification) msgEvent.c();
				if (!notification.getContent().equals("")) {
					if (!messageTimes.containsKey(notification.getId())) {
						if (messageTimes.size() < 500) {
							NotificationHelper.getInstance();
							NotificationHelper.showAppNotification(notification.getContent());
							messageTimes.put(notification.getId(), System.currentTimeMillis());
						}
					}
					CsmbpPushMessage.Notification.Builder notificationbuilder = CsmbpPushMessage.Notification.newBuilder();
					notificationbuilder.setContent("");
					notificationbuilder.setId(notification.getId());
					notificationbuilder.setTitle("return");
					msgEvent.a().a(notificationbuilder.build());
				} else {
					if (notification.getTitle().equals("resend")) {
						messageTimes.remove(notification.getId());
					}
				}

			}
		}

		@Override
		public final void a(p ctx, t stateEvent) {

			if (firstConnectTime < 0) {
				firstConnectTime = System.currentTimeMillis();
			}
			System.out.println("首次连上服务的时间是:" + System.currentTimeMillis());
		}

		@Override
		public final void b(p ctx, t stateEvent) throws Exception {
			super.b(ctx, stateEvent);
			registered = false;
			System.out.println("断开服务连接的时间是:" + System.currentTimeMillis());
			System.out.println("----channelDisconnected----");
		}

		@Override
		public final void c(p ctx, t stateEvent) {
			idleTimer.a(new ReconnectTask(this), 300L, TimeUnit.SECONDS);
		}

		@Override
		public final void a(p ctx, ao exceptionEvent) throws Exception {
			String channelCloseMessage = "Client has a error,Error cause:" + exceptionEvent.c();
			System.err.println(channelCloseMessage);
			if (exceptionEvent.c() instanceof ConnectException) {
				firstConnectTime = -1;
				ctx.a().g();
			}
			exceptionEvent.c().printStackTrace();
		}
	}

	final class PipelineFactory implements r {
		private i timer;
		private int idleTimeoutSeconds = 60 * 4 + 20;

		private org.jboss.netty.a.b bootstrap;

		public PipelineFactory(org.jboss.netty.a.b bootstrap, i timer) {
			this.timer = timer;
			this.bootstrap = bootstrap;
		}

		@Override
		public final org.jboss.netty.channel.q a() {
			org.jboss.netty.channel.q pipeline = new ah();
			pipeline.a("frameDecoder", new org.jboss.netty.handler.codec.b.c());
			pipeline.a("protobufDecoder", new org.jboss.netty.handler.codec.b.a(CsmbpPushMessage.Notification.getDefaultInstance()));
			pipeline.a("frameEncoder", new org.jboss.netty.handler.codec.b.d());
			pipeline.a("protobufEncoder", new org.jboss.netty.handler.codec.b.b());
			pipeline.a(org.jboss.netty.util.internal.b.a(0), new org.jboss.netty.handler.timeout.d(timer, idleTimeoutSeconds, idleTimeoutSeconds, idleTimeoutSeconds));
			pipeline.a(org.jboss.netty.util.internal.b.a(1), new PushHandler(bootstrap, timer));

			return pipeline;
		}
	}
}
