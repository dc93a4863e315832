package stubs;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stand-in servers answer the app's host names inside Robolectric, over http and https. */
@RunWith(RobolectricTestRunner.class)
public class StandInsTest {
	@Test
	public void shopAnswersOverHttpAndHttps() throws Exception {
		for (String url : new String[] { "http://orderapp.example/webservice/cache.do",
				"https://shop.example/webservice/cache.do" }) {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write("{\"appType\":\"1\"}".getBytes(StandardCharsets.UTF_8));
			}
			assertEquals(url, 200, connection.getResponseCode());
			String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			new JSONObject(body).getInt("notice");
		}
	}
}
