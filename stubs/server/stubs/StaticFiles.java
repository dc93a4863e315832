/*
 * Stand-in for the shop's file server: the pictures its data names (/pic/NAME.png, a plain
 * 120x90 placeholder in a colour taken from the name) and the app package that the version screen
 * and the update dialog download (/download/ExampleApp.apk, a small zip, not an installable app).
 * The article pages (/info/ID.html) come from Shop.articlePage.
 */
package stubs;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class StaticFiles {
	private static byte[] apk;

	static byte[] png(String name) throws IOException {
		BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
		for (int y = 0; y < 90; y++) {
			for (int x = 0; x < 120; x++) image.setRGB(x, y, rgb);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static synchronized byte[] apk() throws IOException {
		if (apk == null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.putNextEntry(new ZipEntry("README.txt"));
				zip.write("Stand-in download of the app's newest version.\n".getBytes(StandardCharsets.UTF_8));
			}
			apk = out.toByteArray();
		}
		return apk;
	}
}
