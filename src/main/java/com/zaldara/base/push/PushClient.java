/*
 * Singleton holding one Netty TCP connection to the push server that exchanges length-prefixed
 * protobuf Notification messages. setPushEnabled builds the bootstrap on first use, connects
 * synchronously and registers by writing "cmd:" plus the device id. PushHandler then shows
 * incoming messages, acknowledges them, sends a keep-alive after idle periods and, on close,
 * schedules a ReconnectTask. The enabled, registered and channel fields are shared between the
 * calling thread, Netty's I/O threads and the timer thread without locking.
 */
package com.zaldara.base.push;

import android.content.Context;

import com.zaldara.base.util.DeviceIdUtil;
import com.google.protobuf.CsmbpPushMessage;

import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.util.Hashtable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.DefaultChannelPipeline;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.handler.codec.protobuf.ProtobufDecoder;
import org.jboss.netty.handler.codec.protobuf.ProtobufEncoder;
import org.jboss.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import org.jboss.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import org.jboss.netty.handler.timeout.IdleStateAwareChannelHandler;
import org.jboss.netty.handler.timeout.IdleStateEvent;
import org.jboss.netty.handler.timeout.IdleStateHandler;
import org.jboss.netty.util.HashedWheelTimer;
import org.jboss.netty.handler.timeout.IdleState;
import org.jboss.netty.util.Timer;

public final class PushClient {
	private static PushClient instance = null;
	/**
	 * Re-checked after connecting and by ReconnectTask, so clearing it stops further reconnection.
	 */
	public boolean enabled = true;
	/**
	 * Set once the registration message is written and cleared by channelDisconnected; it decides
	 * whether setPushEnabled or ReconnectTask sends the registration again.
	 */
	public Boolean registered = false;
	private String host = "";
	private int port = 5000;
	String deviceId = "";

	/**
	 * Holds the latest connect future rather than the channel itself; ReconnectTask replaces it on
	 * each attempt.
	 */
	public ChannelFuture channel;

	/**
	 * Maps message id to the time it was shown, suppressing duplicates; messageReceived stops
	 * adding at 500 entries, and an id leaves only when the server sends "resend" for it.
	 */
	protected Hashtable<Integer, Long> messageTimes = new Hashtable<Integer, Long>(500);
	private ClientBootstrap bootstrap;

	private PushClient() {
	}

	private PushClient(String host, String deviceId) {
		this.host = host;
		this.port = 5000;
		this.deviceId = deviceId;
	}

	public static synchronized PushClient getInstance() {
		if (instance == null) {
			// The device id is read once, on first access.
			instance = new PushClient("push-server.example", DeviceIdUtil.getUniqueId());
		}
		return instance;
	}

	public final void setPushEnabled(Context context, boolean enabled) {
		this.enabled = enabled;
		if (enabled) {
			// channel is null only before the first enable, so the bootstrap and its timer are
			// built once and reused for every later connect.
			if (null == channel) {
				HashedWheelTimer timer = new HashedWheelTimer();
				// Two cached thread pools back Netty's boss and worker threads.
				NioClientSocketChannelFactory factory = new NioClientSocketChannelFactory(Executors.newCachedThreadPool(), Executors.newCachedThreadPool());
				bootstrap = new ClientBootstrap(factory);
				PipelineFactory pipelineFactory = new PipelineFactory(bootstrap, timer);
				bootstrap.setPipelineFactory(pipelineFactory);
				bootstrap.setOption("tcpNoDelay", true);
				bootstrap.setOption("keepAlive", true);
				bootstrap.setOption("reuseAddress", true);
				bootstrap.setOption("remoteAddress", new InetSocketAddress(host, port));

				// awaitUninterruptibly blocks the caller until the connect succeeds or fails,
				// which is why callers run this on worker threads.
				channel = bootstrap.connect();
				channel = channel.awaitUninterruptibly();
				// enabled is checked again because another thread may have cleared it during the
				// wait.
				if (null != channel && channel.isSuccess() && this.enabled) {

					CsmbpPushMessage.Notification.Builder notification = CsmbpPushMessage.Notification.newBuilder();
					notification.setContent("cmd:" + deviceId);
					notification.setId(0);
					notification.setTitle("");
					channel.getChannel().write(notification.build());
					registered = true;

					System.out.println("Send DeviceId--->" + deviceId);
				}
			}

			// Reached when a connection existed but is not registered, e.g. after a disconnect; it
			// reconnects only while the stored flag is 1.
			if (!registered) {
				Integer ifStopPushFlag = PushPreferences.getStopPushFlag(context);
				if (this.enabled && ifStopPushFlag == 1) {
					channel = bootstrap.connect();
					channel = channel.awaitUninterruptibly();
					if (channel.isSuccess()) {
						if (null != channel && channel.isSuccess() && !registered) {
							System.out.println("重新连上服务的时间是:" + System.currentTimeMillis());
							CsmbpPushMessage.Notification.Builder notification = CsmbpPushMessage.Notification.newBuilder();
							notification.setContent("cmd:" + deviceId);
							notification.setId(0);
							notification.setTitle("");
							channel.getChannel().write(notification.build());
							registered = true;
						}
					}
				}
			}
		} else {
			// Closing the channel fires channelClosed, which still schedules a ReconnectTask, but
			// that task does nothing while enabled is false.
			if (null != channel && null != channel.getChannel()) {

				channel.getChannel().close();
			}
		}
	}

	/**
	 * Last handler of each pipeline; it receives decoded Notification objects and idle events from
	 * IdleStateHandler.
	 */
	final class PushHandler extends IdleStateAwareChannelHandler {
		final PushClient pushClient = PushClient.this;
		final ClientBootstrap bootstrap;
		private final Timer idleTimer;
		/**
		 * Set on the first connect and reset to -1 on a ConnectException.
		 */
		private long firstConnectTime = -1;

		public PushHandler(ClientBootstrap bootstrap, Timer idleTimer) {
			super();
			this.bootstrap = bootstrap;
			this.idleTimer = idleTimer;
		}

		@Override
		public final void channelIdle(ChannelHandlerContext ctx, IdleStateEvent idleEvent) throws Exception {
			super.channelIdle(ctx, idleEvent);
			// Fires after 260 s with no reads or writes. The keep-alive is an empty Notification
			// with id 0, or, when messageTimes has entries, carries one id from it with title
			// "return"; which id comes first follows Hashtable iteration order.
			if (idleEvent.getState() == IdleState.ALL_IDLE) {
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
				idleEvent.getChannel().write(notification.build());
			}
		}

		@Override
		public final void messageReceived(ChannelHandlerContext ctx, MessageEvent msgEvent) throws Exception {
			if (msgEvent.getMessage() instanceof CsmbpPushMessage.Notification) {
				CsmbpPushMessage.Notification notification = (CsmbpPushMessage.Notification) msgEvent.getMessage();
				// Non-empty content is a message: it is shown once per id while fewer than 500 are
				// recorded, and a "return" acknowledgement is sent every time, duplicates
				// included.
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
					msgEvent.getChannel().write(notificationbuilder.build());
				} else {
					// Empty content titled "resend" drops the id, so a later copy of that message
					// is shown again.
					if (notification.getTitle().equals("resend")) {
						messageTimes.remove(notification.getId());
					}
				}

			}
		}

		@Override
		public final void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent stateEvent) {

			if (firstConnectTime < 0) {
				firstConnectTime = System.currentTimeMillis();
			}
			System.out.println("首次连上服务的时间是:" + System.currentTimeMillis());
		}

		@Override
		public final void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent stateEvent) throws Exception {
			super.channelDisconnected(ctx, stateEvent);
			registered = false;
			System.out.println("断开服务连接的时间是:" + System.currentTimeMillis());
			System.out.println("----channelDisconnected----");
		}

		@Override
		public final void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent stateEvent) {
			// Every close, including one caused by disabling push, schedules a reconnect attempt
			// 300 s later on the idle timer.
			idleTimer.newTimeout(new ReconnectTask(this), 300L, TimeUnit.SECONDS);
		}

		@Override
		public final void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent exceptionEvent) throws Exception {
			System.err.println("Client has a error,Error cause:" + exceptionEvent.getCause());
			// Only a ConnectException closes the channel here; other errors are just logged.
			if (exceptionEvent.getCause() instanceof ConnectException) {
				firstConnectTime = -1;
				ctx.getChannel().close();
			}
			exceptionEvent.getCause().printStackTrace();
		}
	}

	final class PipelineFactory implements ChannelPipelineFactory {
		private Timer timer;
		/**
		 * 4 * 60 + 20 = 260 seconds, used for the reader, writer and all-idle thresholds.
		 */
		private int idleTimeoutSeconds = 60 * 4 + 20;

		private ClientBootstrap bootstrap;

		public PipelineFactory(ClientBootstrap bootstrap, Timer timer) {
			this.timer = timer;
			this.bootstrap = bootstrap;
		}

		@Override
		public final ChannelPipeline getPipeline() {
			ChannelPipeline pipeline = new DefaultChannelPipeline();
			// Inbound data passes the frame decoder and then the protobuf decoder; outbound passes
			// the handlers in reverse, so ProtobufEncoder serializes first and the prepender then
			// adds the varint length.
			pipeline.addLast("frameDecoder", new ProtobufVarint32FrameDecoder());
			pipeline.addLast("protobufDecoder", new ProtobufDecoder(CsmbpPushMessage.Notification.getDefaultInstance()));
			pipeline.addLast("frameEncoder", new ProtobufVarint32LengthFieldPrepender());
			pipeline.addLast("protobufEncoder", new ProtobufEncoder());
			pipeline.addLast(org.jboss.netty.util.internal.b.a(0), new IdleStateHandler(timer, idleTimeoutSeconds, idleTimeoutSeconds, idleTimeoutSeconds));
			// Added after IdleStateHandler so that it receives the idle events.
			pipeline.addLast(org.jboss.netty.util.internal.b.a(1), new PushHandler(bootstrap, timer));

			return pipeline;
		}
	}
}
