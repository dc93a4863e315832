package stubs;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the card gateway: the authorizations it approved, by order number and code. */
final class Gateway {
	private static final Map<String, String> approved = new HashMap<>();

	/** The amount the gateway approved for this order under this authorization code, or null. */
	static synchronized String approvedAmount(String orderNo, String authCode) {
		return approved.get(orderNo + "/" + authCode);
	}
}
