/*
 * Starts, once per JVM, the stand-ins for the servers the app calls: the shop webservice with its
 * files, the update check and the card gateway over http (port 80) and https (443) for every host
 * name in stubs/hosts, and the push server on port 5000. Surefire registers this class as a JUnit
 * RunListener, so every test run has them; a start command calls start().
 *
 * All host names point at one loopback address: 127.0.0.1, or, when another JVM on this machine
 * already holds those ports there, the first free 127.0.0.x; the copy of stubs/hosts that
 * -Djdk.net.hosts.file names (under target/) is rewritten with it. TLS uses the keystore that
 * -Djavax.net.ssl.trustStore names (made by keytool at build time, every host name as SAN).
 * Tests reach the stand-ins over the network, the gateway also through Gateway.approve; their
 * switches are listed in Shop, Update, Gateway and Push.
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.conscrypt.Conscrypt;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class Servers extends RunListener {
	private static String address;

	@Override
	public void testRunStarted(Description description) throws Exception {
		start();
	}

	/** Starts every stand-in unless they run already; returns the loopback address they use. */
	public static synchronized String start() throws Exception {
		for (int i = 1; address == null && i < 255; i++) {
			String a = "127.0.0." + i;
			HttpServer http = null;
			HttpsServer https = null;
			try {
				http = HttpServer.create(new InetSocketAddress(a, 80), 0);
				https = HttpsServer.create(new InetSocketAddress(a, 443), 0);
				ServerSocket push = new ServerSocket(5000, 50, InetAddress.getByName(a));
				https.setHttpsConfigurator(new HttpsConfigurator(tls()));
				for (HttpServer server : new HttpServer[] { http, https }) {
					server.createContext("/", Servers::route);
					server.setExecutor(Executors.newCachedThreadPool(r -> {
						Thread t = new Thread(r, "stand-in");
						t.setDaemon(true);
						return t;
					}));
					server.start();
				}
				Push.start(push);
				address = a;
			} catch (BindException e) {
				if (http != null) http.stop(0);
				if (https != null) https.stop(0);
			}
		}
		if (address == null) throw new BindException("no free loopback address for the stand-ins");
		String hosts = System.getProperty("jdk.net.hosts.file");
		Path own = Paths.get("stubs/hosts").toAbsolutePath().normalize();
		if (hosts != null && !own.equals(Paths.get(hosts).toAbsolutePath().normalize())) {
			Files.writeString(Paths.get(hosts), Files.readString(own).replace("127.0.0.1", address));
		}
		return address;
	}

	private static SSLContext tls() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyStore keys = KeyStore.getInstance(
				new File(System.getProperty("javax.net.ssl.trustStore", "target/stubs.p12")), password);
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		// Robolectric puts Conscrypt first among the JVM's security providers, and the JDK's own TLS
		// server then fails its handshakes; Conscrypt's serves JDK and Conscrypt clients alike.
		SSLContext context = SSLContext.getInstance("TLS", Conscrypt.newProvider());
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	private static void route(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body = exchange.getRequestBody().readAllBytes();
			Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				params.putAll(params(new String(body, StandardCharsets.UTF_8)));
			}
			String text = new String(body, StandardCharsets.UTF_8).trim();
			JsonElement answer = null;
			if (path.equals("/webservice/appupdate.do")) {
				if ("true".equals(params.get("gzip"))) exchange.getResponseHeaders().set("Content-Encoding", "gzip");
				send(exchange, 200, "text/xml;charset=UTF-8", Update.answer(params));
				return;
			} else if (path.startsWith("/webservice/")) {
				answer = Shop.answer(path.substring(12),
						text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject());
			} else if (path.equals("/getSK.jsp") || path.equals("/MPay/CCLogic.jsp") || path.equals("/MPay/CCAuthAndCap.jsp")) {
				String reply = path.equals("/getSK.jsp") ? Gateway.sessionKey(params)
						: params.containsKey("ccdata") ? Gateway.authorize(params.get("ccdata")) : null;
				if (reply == null) {
					send(exchange, 400, "text/plain", "Error 400 unknown session".getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 200, "text/plain;charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
				}
				return;
			} else if (path.startsWith("/push/")) {
				answer = Push.control(path.substring(6), params);
			} else if (path.startsWith("/pic/") && path.endsWith(".png")) {
				send(exchange, 200, "image/png", StaticFiles.png(path.substring(5)));
				return;
			} else if (path.equals("/download/ExampleApp.apk")) {
				send(exchange, 200, "application/vnd.android.package-archive", StaticFiles.apk());
				return;
			} else if (path.startsWith("/info/") && path.endsWith(".html")) {
				String page = Shop.articlePage(path.substring(6, path.length() - 5), params.getOrDefault("lang", "EN"));
				if (page != null) {
					send(exchange, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
					return;
				}
			}
			if (answer == null) {
				send(exchange, 404, "text/plain", ("no such page " + path).getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	static Map<String, String> params(String raw) {
		Map<String, String> map = new LinkedHashMap<>();
		if (raw == null || raw.isEmpty()) return map;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return map;
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
