package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Stand-in for the shop's webservice (/webservice/*.do on every shop host): answers computed from
 * the request, the seed data in stubs/server/seed.json and the state it keeps.
 */
final class Shop {
	private static JsonObject seed;

	static synchronized void handle(HttpExchange exchange, String name, Map<String, String> params,
			String body) throws IOException {
		if (seed == null) seed = JsonParser.parseString(Files.readString(Paths.get("stubs/server/seed.json"))).getAsJsonObject();
		JsonElement answer;
		switch (name) {
		case "cache.do":
			answer = seed.get("cache");
			break;
		default:
			Servers.send(exchange, 404, "text/plain", ("no such service " + name).getBytes(StandardCharsets.UTF_8));
			return;
		}
		Servers.send(exchange, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}
}
