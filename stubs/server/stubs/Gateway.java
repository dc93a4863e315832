/*
 * Stand-in for the card gateway the payment page talks to, a billing service: it authorizes no
 * real payment. /getSK.jsp (on the shop host) issues a session key for an order number and amount;
 * /MPay/CCLogic.jsp and /MPay/CCAuthAndCap.jsp (on the gateway host) take the form field ccdata,
 * check the session token and its digest, the MD5 digest of Detail, decrypt Detail (AES/ECB/PKCS5
 * with the session key) and check the order number, amount, card number (the CVV follows it),
 * Luhn digit and expiry. They answer {"MPIEnc": <the result JSON, encrypted the same way>} with
 * resultCode "00" and an AuthCode only after a test has called approve(true); otherwise the card
 * is declined (resultCode "05"). The shop's orderPayment.do marks an order paid only for an
 * authorization approved here.
 */
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Gateway {
	private static final SecureRandom random = new SecureRandom();
	private static volatile boolean approving;
	/** Issued sessions by token: key, order number, amount. */
	private static final Map<String, String[]> sessions = new HashMap<>();
	/** Approved amounts by order number and authorization code. */
	private static final Map<String, String> approved = new HashMap<>();

	/**
	 * Makes the gateway approve (true) or decline (false) the cards that follow; for tests only. The
	 * servers run in the JVM's own class loader and a Robolectric test in its own copy of this
	 * class, so this sets the servers' copy.
	 */
	public static void approve(boolean approve) throws ReflectiveOperationException {
		Field field = ClassLoader.getSystemClassLoader().loadClass(Gateway.class.getName()).getDeclaredField("approving");
		field.setAccessible(true);
		field.setBoolean(null, approve);
	}

	/** The amount the gateway approved for this order under this authorization code, or null. */
	static synchronized String approvedAmount(String orderNo, String authCode) {
		return approved.get(orderNo + "/" + authCode);
	}

	static synchronized String sessionKey(Map<String, String> params) throws Exception {
		String lidm = params.getOrDefault("lidm", params.get("orderNumber"));
		String amount = params.getOrDefault("purchAmt", params.get("orderAmount"));
		if (lidm == null || lidm.isEmpty() || amount == null || amount.isEmpty()) return null;
		String key = Base64.getEncoder().encodeToString(bytes(16)), token = Base64.getEncoder().encodeToString(bytes(24));
		sessions.put(token, new String[] { key, lidm, amount });
		JsonObject content = new JsonObject();
		content.addProperty("SessionKey", key);
		content.addProperty("MerID", "8888800001");
		content.addProperty("mID", "8888800001");
		content.addProperty("TerminalID", "90010001");
		content.addProperty("CTKenSK", token);
		content.addProperty("CTKenSKDigest", md5(token));
		return "{\"Content\":[" + content + "]}";
	}

	/** The answer of CCLogic.jsp and CCAuthAndCap.jsp, or null for a request of no known session. */
	static synchronized String authorize(String ccdata) throws Exception {
		JsonObject data = JsonParser.parseString(ccdata).getAsJsonObject();
		String token = Shop.str(data, "CTKenSK"), detail = Shop.str(data, "Detail");
		String[] session = sessions.get(token);
		if (session == null || !md5(token).equalsIgnoreCase(Shop.str(data, "CTKenSKDigest"))
				|| !md5(detail).equalsIgnoreCase(Shop.str(data, "Digest"))) return null;
		JsonObject purchase = JsonParser.parseString(
				new String(aes(Cipher.DECRYPT_MODE, session[0], Base64.getDecoder().decode(detail)), StandardCharsets.UTF_8))
				.getAsJsonObject();
		String lidm = Shop.str(data, "lidm"), amount = Shop.str(purchase, "amount");
		String pan = Shop.str(purchase, "pan"), expiry = Shop.str(purchase, "expDate");
		String code = "05", text = "declined";
		if (!lidm.equals(session[1]) || !Shop.same(amount, session[2])) {
			code = "12";
			text = "order or amount differs from the session";
		} else if (!pan.matches("[345]\\d{18,19}") || !luhn(pan.substring(0, 16))) {
			code = "14";
			text = "invalid card number";
		} else if (!expiry.matches("\\d{6}") || expiry.compareTo(new SimpleDateFormat("yyyyMM", Locale.ROOT).format(new Date())) < 0) {
			code = "54";
			text = "card expired";
		} else if (approving) {
			code = "00";
			text = "approved";
		}
		JsonObject result = new JsonObject();
		result.addProperty("resultCode", code);
		result.addProperty("resultStr", text);
		result.addProperty("errstatus", code.equals("00") ? 0 : Integer.parseInt(code));
		result.addProperty("Lidm", lidm);
		result.addProperty("Xid", Base64.getEncoder().encodeToString(bytes(15)));
		String authCode = code.equals("00") ? String.format(Locale.ROOT, "%06d", random.nextInt(1000000)) : "";
		result.addProperty("AuthCode", authCode);
		result.addProperty("AuthAmt", authCode.isEmpty() ? "" : amount);
		if (!authCode.isEmpty()) approved.put(lidm + "/" + authCode, amount);
		JsonObject answer = new JsonObject();
		answer.addProperty("MPIEnc", Base64.getEncoder().encodeToString(
				aes(Cipher.ENCRYPT_MODE, session[0], result.toString().getBytes(StandardCharsets.US_ASCII))));
		return answer.toString();
	}

	private static boolean luhn(String digits) {
		int sum = 0;
		for (int i = 0; i < digits.length(); i++) {
			int d = digits.charAt(digits.length() - 1 - i) - '0';
			sum += i % 2 == 0 ? d : d * 2 > 9 ? d * 2 - 9 : d * 2;
		}
		return sum % 10 == 0;
	}

	private static byte[] aes(int mode, String key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding", "SunJCE");
		cipher.init(mode, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"));
		return cipher.doFinal(data);
	}

	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.ISO_8859_1))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	private static byte[] bytes(int n) {
		byte[] b = new byte[n];
		random.nextBytes(b);
		return b;
	}
}
