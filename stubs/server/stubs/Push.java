/*
 * Stand-in for the push server (push-server.example:5000). Both ways a frame is a varint32 length
 * and a CsmbpPushMessage.Notification. {0, "", "cmd:DEVICE"} registers the connection as that
 * device (a later registration replaces it), {N, "return", ""} acknowledges message N (repeats
 * are harmless), {0, "", ""} is a heartbeat. A push is {N, title, content}, N counting up per
 * device. Its caller (a test or a start command) drives it over http on the web stand-in:
 * /push/devices answers {device: last N pushed} for the connected devices,
 * /push/send?title=..&content=..[&device=..] pushes to that device or to every connected one and
 * answers {device: N}, /push/acks[?device=..] answers {device: [acknowledged N...]}.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.protobuf.CsmbpPushMessage.Notification;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class Push {
	private static final Map<String, OutputStream> devices = new LinkedHashMap<>();
	private static final Map<String, Integer> lastIds = new LinkedHashMap<>();
	private static final Map<String, TreeSet<Integer>> acks = new LinkedHashMap<>();

	static void start(ServerSocket server) {
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket socket = server.accept();
					Thread connection = new Thread(() -> serve(socket), "push stand-in");
					connection.setDaemon(true);
					connection.start();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}, "push stand-in");
		accept.setDaemon(true);
		accept.start();
	}

	private static void serve(Socket socket) {
		String device = null;
		OutputStream out = null;
		try (Socket s = socket; InputStream in = s.getInputStream()) {
			out = s.getOutputStream();
			Notification message;
			while ((message = Notification.parseDelimitedFrom(in)) != null) {
				synchronized (Push.class) {
					if (message.getContent().startsWith("cmd:")) {
						device = message.getContent().substring(4);
						devices.put(device, out);
					} else if (device != null && message.getTitle().equals("return")) {
						acks.computeIfAbsent(device, d -> new TreeSet<>()).add(message.getId());
					}
				}
			}
		} catch (IOException e) {
			// the device went away
		} finally {
			synchronized (Push.class) {
				if (device != null && devices.get(device) == out) devices.remove(device);
			}
		}
	}

	/** Answers a control call on /push/...; null when there is no such call. */
	static synchronized JsonObject control(String call, Map<String, String> params) throws IOException {
		String device = params.get("device");
		List<String> targets = new ArrayList<>(device != null ? List.of(device)
				: call.equals("acks") ? acks.keySet() : devices.keySet());
		JsonObject answer = new JsonObject();
		switch (call) {
		case "devices":
			for (String d : devices.keySet()) answer.addProperty(d, lastIds.getOrDefault(d, 0));
			return answer;
		case "send":
			for (String d : targets) {
				OutputStream out = devices.get(d);
				if (out == null) continue;
				int id = lastIds.merge(d, 1, Integer::sum);
				try {
					Notification.newBuilder().setId(id).setTitle(params.getOrDefault("title", ""))
							.setContent(params.getOrDefault("content", "")).build().writeDelimitedTo(out);
					out.flush();
					answer.addProperty(d, id);
				} catch (IOException e) {
					devices.remove(d);
				}
			}
			return answer;
		case "acks":
			for (String d : targets) {
				JsonArray ids = new JsonArray();
				for (int id : acks.getOrDefault(d, new TreeSet<>())) ids.add(id);
				answer.add(d, ids);
			}
			return answer;
		default:
			return null;
		}
	}
}
