/*
 * Stand-in for the update check: GET /webservice/appupdate.do?os=android&...&gzip=true&
 * appversionlog=<versionName.versionCode>&... answers the XML the app's VersionInfo reads.
 * VERSIONSTATES is "C" (forced) when the app's version name is below the oldest supported one, "U"
 * below the newest, "N" otherwise; DESCRIPTION is the newest version name. The body is gzip when
 * the query asks for it. Newest and oldest supported versions come from the seed data, or from the
 * system properties stubs.version.newest and stubs.version.minimum (read per request).
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

final class Update {
	static byte[] answer(Map<String, String> params) throws IOException {
		String version = params.getOrDefault("appversionlog", "");
		String xml;
		if (!"android".equals(params.get("os")) || version.indexOf('.') < 0) {
			xml = "<UPDATE><MESSAGE>no update for this app</MESSAGE></UPDATE>";
		} else {
			String name = version.substring(0, version.lastIndexOf('.')), newest = Shop.newest();
			String state = Shop.compare(name, Shop.minimum()) < 0 ? "C" : Shop.compare(name, newest) < 0 ? "U" : "N";
			xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><UPDATE><VERSIONSTATES>" + state
					+ "</VERSIONSTATES><DESCRIPTION>" + newest + "</DESCRIPTION><CITYLISTVERSION>"
					+ Shop.str(Shop.seed().getAsJsonObject("address"), "version") + "</CITYLISTVERSION></UPDATE>";
		}
		byte[] body = xml.getBytes(StandardCharsets.UTF_8);
		if (!"true".equals(params.get("gzip"))) return body;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
			zip.write(body);
		}
		return out.toByteArray();
	}
}
