/*
 * Stand-in for the shop's webservice: every /webservice/*.do the app posts to, on any of its hosts
 * (orderapp.example, api.shop.example, orders.example, shop.example), over http and https. Requests
 * and answers are JSON; every answer is computed from the request, the seed data in
 * stubs/server/seed.json (users with passwords, the address tree, info columns, articles and
 * banners per language and area, categories, products with prices per area, postage rules per
 * area, two past orders) and the state it keeps for the life of the JVM (orders with their lines,
 * status NP unpaid, PD paid or SD shipped, payments, remarks, feedback). An order's orderSeq is its
 * orderNo. A refused call answers 200 with {"result":0,"description":...}, as the app reads
 * failures.
 *
 * Switches (system properties, read per request): stubs.version.newest and stubs.version.minimum
 * replace the seed's newest and oldest supported app versions (versioninfo.do and the update check).
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class Shop {
	static final String FILES = "http://orderapp.example/";
	private static final String[] LANGS = { "CN", "TW", "EN" };
	private static final String[] STATUSES = { "NP", "PD", "SD" };

	private static JsonObject seed;
	private static final List<JsonObject> orders = new ArrayList<>();
	private static final List<JsonObject> feedback = new ArrayList<>();
	private static final List<JsonObject> payments = new ArrayList<>();
	private static int lastOrder;

	static synchronized JsonObject seed() throws IOException {
		if (seed == null) {
			seed = JsonParser.parseString(Files.readString(Paths.get("stubs/server/seed.json"))).getAsJsonObject();
			for (JsonElement order : seed.getAsJsonArray("orders")) {
				JsonObject copy = order.getAsJsonObject().deepCopy();
				price(copy, copy.remove("products").getAsJsonArray());
				orders.add(0, copy);
				lastOrder++;
			}
		}
		return seed;
	}

	/** Answers one webservice call; null when there is no such service. */
	static synchronized JsonElement answer(String name, JsonObject in) throws IOException {
		seed();
		switch (name) {
		case "cache.do":
			return seed.get("cache");
		case "login.do":
			JsonObject user = user(str(in, "username"));
			boolean known = user != null && str(user, "password").equals(str(in, "password"))
					&& (!in.has("area") || user.getAsJsonArray("areas").contains(in.get("area")));
			return object("result", known ? "1" : "-1");
		case "address.do":
			return address();
		case "columinfo.do":
			return columns(str(in, "lang"));
		case "adsinfo.do":
		case "infolist.do":
		case "infoTitleSearch.do":
			return articles(name, in);
		case "suggestion.do":
			if (str(in, "suggestionContext").trim().isEmpty()) return object("result", "0");
			in.addProperty("time", now());
			feedback.add(in);
			return object("result", "1");
		case "versioninfo.do":
			return versionInfo(str(in, "versionid"), str(in, "lang"));
		case "categorys.do":
			return categories(str(in, "lang"), str(in, "area"));
		case "products.do":
			return products(in);
		case "productdetail.do":
			return productDetail(in);
		case "getPostage.do":
			JsonObject area = seed.getAsJsonObject("areas").getAsJsonObject(str(in, "area"));
			if (area == null) return fail("", "no delivery to area " + str(in, "area"));
			JsonObject postage = object("postage", String.valueOf(postage(area, in.get("amount").getAsDouble())));
			postage.addProperty("currency", str(area, "currency"));
			return postage;
		case "ordersubmit.do":
			return submit(in);
		case "orderstatue.do":
			JsonArray counts = new JsonArray();
			for (String status : STATUSES) {
				JsonObject count = object("orderstatue", status);
				count.addProperty("count", orders(in, status).size());
				counts.add(count);
			}
			return counts;
		case "orderseach.do":
			return search(in);
		case "orderdetail.do":
			return detail(order(str(in, "orderNo")), str(in, "lang"));
		case "orderdelete.do":
			JsonObject gone = order(str(in, "orderNo"));
			if (gone == null || !"NP".equals(str(gone, "status")))
				return fail(str(in, "orderNo"), "only an unpaid order can be deleted");
			orders.remove(gone);
			return ok(str(gone, "orderNo"), "deleted");
		case "orderPayment.do":
			return payment(in);
		case "comment.do":
			JsonObject remarked = order(str(in, "orderSeq"));
			if (remarked == null) return fail(str(in, "orderSeq"), "no such order");
			JsonArray detail = in.has("commentDetail") && in.get("commentDetail").isJsonArray()
					? in.getAsJsonArray("commentDetail") : new JsonArray();
			for (JsonElement customer : detail) {
				for (JsonElement item : customer.getAsJsonObject().getAsJsonArray("items")) {
					JsonObject line = item.getAsJsonObject(), product = product(str(line, "productCode"));
					int[] prices = product == null ? null : prices(product, str(remarked, "area"));
					line.addProperty("price", prices == null ? "0" : String.valueOf(prices[1]));
					line.add("pv", product == null ? JsonNull.INSTANCE : product.get("pv"));
					line.addProperty("productPicUrl", picture(str(line, "productCode")));
				}
			}
			JsonObject remark = object("totalComment", str(in, "totalComment"));
			remark.add("commentDetail", detail);
			remarked.add("commentObject", remark);
			return ok(str(remarked, "orderNo"), "remark saved");
		default:
			return null;
		}
	}

	private static JsonElement address() {
		JsonArray entries = new JsonArray();
		for (String lang : LANGS) {
			for (JsonElement e : seed.getAsJsonObject("address").getAsJsonArray("states")) {
				JsonObject state = e.getAsJsonObject();
				JsonObject entry = object("lang", lang);
				entry.addProperty("area", str(state, "area"));
				entry.addProperty("state", text(state.get("state"), lang));
				entry.addProperty("sCode", str(state, "sCode"));
				entry.add("provinces", state.get("provinces"));
				entries.add(entry);
			}
		}
		JsonObject answer = object("version", str(seed.getAsJsonObject("address"), "version"));
		answer.add("addressVersion", entries);
		return answer;
	}

	private static JsonElement columns(String lang) {
		JsonArray columns = new JsonArray();
		for (JsonElement e : seed.getAsJsonArray("columns")) {
			JsonObject column = new JsonObject();
			column.addProperty("columnid", e.getAsJsonObject().get("id").getAsInt());
			column.addProperty("columnname", text(e.getAsJsonObject().get("name"), lang));
			columns.add(column);
		}
		return columns;
	}

	private static JsonElement articles(String name, JsonObject in) {
		String lang = str(in, "lang"), area = str(in, "area"), column = str(in, "columnid");
		String keyword = str(in, "searchTop").toLowerCase(Locale.ROOT);
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : seed.getAsJsonArray("articles")) {
			JsonObject article = e.getAsJsonObject();
			if (!article.getAsJsonArray("areas").contains(in.get("area"))) continue;
			boolean wanted = name.equals("infoTitleSearch.do")
					? text(article.get("title"), lang).toLowerCase(Locale.ROOT).contains(keyword)
					: str(article, "column").equals(column) && (name.equals("infolist.do") || article.has("banner"));
			if (wanted) found.add(article);
		}
		JsonArray list = new JsonArray();
		if (name.equals("adsinfo.do")) {
			found.sort((a, b) -> a.get("banner").getAsInt() - b.get("banner").getAsInt());
			for (JsonObject article : found) {
				JsonObject banner = new JsonObject();
				banner.addProperty("informationid", article.get("id").getAsInt());
				banner.addProperty("picUrl", FILES + "pic/banner" + str(article, "id") + ".png");
				banner.addProperty("picSeq", article.get("banner").getAsInt());
				banner.addProperty("detailUrl", page(article, lang));
				banner.addProperty("title", text(article.get("title"), lang));
				list.add(banner);
			}
			return list;
		}
		int size = name.equals("infolist.do") ? Math.max(1, in.get("pageSize").getAsInt()) : Math.max(1, found.size());
		int pageNo = name.equals("infolist.do") ? in.get("pageNo").getAsInt() : 1;
		for (int i = (pageNo - 1) * size; i >= 0 && i < found.size() && i < pageNo * size; i++) {
			JsonObject article = found.get(i), item = new JsonObject();
			item.addProperty("informationid", article.get("id").getAsInt());
			item.addProperty("informationSeq", i + 1);
			item.addProperty("informationTitle", text(article.get("title"), lang));
			item.addProperty("sPicUrl", FILES + "pic/info" + str(article, "id") + ".png");
			item.addProperty("url", page(article, lang));
			item.addProperty("date", str(article, "date"));
			list.add(item);
		}
		if (!name.equals("infolist.do")) return list;
		JsonObject page = new JsonObject();
		page.addProperty("pageNo", pageNo);
		page.addProperty("pageTotal", Math.max(1, (found.size() + size - 1) / size));
		page.add("informations", list);
		return page;
	}

	private static String page(JsonObject article, String lang) {
		return FILES + "info/" + str(article, "id") + ".html?lang=" + lang;
	}

	/** The article page at the URL the info calls give, or null when there is no such article. */
	static synchronized String articlePage(String id, String lang) throws IOException {
		for (JsonElement e : seed().getAsJsonArray("articles")) {
			JsonObject article = e.getAsJsonObject();
			if (str(article, "id").equals(id)) {
				String title = text(article.get("title"), lang);
				return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
						+ title + "</h1><p>" + str(article, "date") + "</p><img src=\"" + FILES + "pic/info"
						+ id + ".png\"><p>" + title + "</p></body></html>";
			}
		}
		return null;
	}

	private static JsonElement versionInfo(String version, String lang) throws IOException {
		String newest = newest();
		boolean latest = compare(version, newest) >= 0;
		JsonArray functions = new JsonArray();
		for (JsonElement e : seed.getAsJsonObject("version").getAsJsonArray("functions")) {
			String since = str(e.getAsJsonObject(), "version");
			if (compare(since, version) > 0 && compare(since, newest) <= 0) {
				functions.add(object("functionName", text(e.getAsJsonObject().get("name"), lang)));
			}
		}
		JsonObject info = object("newestVersionName", newest);
		info.addProperty("picUrl", FILES + "pic/version.png");
		info.addProperty("newest", latest ? 1 : -1);
		info.addProperty("pagageSize", (StaticFiles.apk().length + 1023) / 1024 + "KB");
		info.addProperty("newesturl", FILES + "download/ExampleApp.apk");
		info.add("newFunctions", latest || functions.size() == 0 ? JsonNull.INSTANCE : functions);
		return info;
	}

	static String newest() throws IOException {
		return System.getProperty("stubs.version.newest", str(seed().getAsJsonObject("version"), "newest"));
	}

	static String minimum() throws IOException {
		return System.getProperty("stubs.version.minimum", str(seed().getAsJsonObject("version"), "minimum"));
	}

	/** Compares dotted version numbers part by part ("1.0.1" is above "1.0", below "1.1"). */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = number(i < x.length ? x[i] : "0") - number(i < y.length ? y[i] : "0");
			if (d != 0) return d;
		}
		return 0;
	}

	private static int number(String part) {
		String digits = part.replaceAll("\\D", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	private static JsonElement categories(String lang, String area) {
		JsonArray categories = new JsonArray();
		for (JsonElement e : seed.getAsJsonArray("categories")) {
			JsonObject category = e.getAsJsonObject();
			for (JsonElement p : seed.getAsJsonArray("products")) {
				if (str(p.getAsJsonObject(), "category").equals(str(category, "code")) && prices(p.getAsJsonObject(), area) != null) {
					JsonObject item = object("category", text(category.get("name"), lang));
					item.addProperty("cateCode", str(category, "code"));
					categories.add(item);
					break;
				}
			}
		}
		return categories;
	}

	private static JsonElement products(JsonObject in) {
		String lang = str(in, "lang"), area = str(in, "area"), category = str(in, "cateCode");
		String keyword = str(in, "keyword").trim().toLowerCase(Locale.ROOT);
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : seed.getAsJsonArray("products")) {
			JsonObject product = e.getAsJsonObject();
			String words = (text(product.get("name"), lang) + " " + str(product, "code") + " " + str(product, "bar")).toLowerCase(Locale.ROOT);
			if (prices(product, area) != null && (category.isEmpty() || str(product, "category").equals(category))
					&& words.contains(keyword)) found.add(product);
		}
		int size = Math.max(1, in.has("pageSize") ? in.get("pageSize").getAsInt() : found.size());
		int pageNo = in.has("pageNo") ? in.get("pageNo").getAsInt() : 0;
		JsonArray list = new JsonArray();
		for (int i = pageNo * size; i >= 0 && i < found.size() && i < (pageNo + 1) * size; i++) {
			JsonObject product = found.get(i), item = object("cateCode", str(product, "category"));
			int[] prices = prices(product, area);
			item.addProperty("productCode", str(product, "code"));
			item.addProperty("productName", text(product.get("name"), lang));
			item.addProperty("price", String.valueOf(prices[0]));
			item.addProperty("disPrice", String.valueOf(prices[1]));
			item.addProperty("currency", currency(area));
			item.addProperty("sPicUrl", picture(str(product, "code")));
			list.add(item);
		}
		JsonObject page = new JsonObject();
		page.addProperty("pageNo", pageNo);
		page.addProperty("pageTotal", (found.size() + size - 1) / size);
		page.add("products", list);
		return page;
	}

	private static JsonElement productDetail(JsonObject in) {
		String code = str(in, "productCode"), bar = str(in, "barCode"), lang = str(in, "lang"), area = str(in, "area");
		for (JsonElement e : seed.getAsJsonArray("products")) {
			JsonObject product = e.getAsJsonObject();
			int[] prices = prices(product, area);
			if (prices == null || !(code.isEmpty() ? str(product, "bar").equals(bar) : str(product, "code").equals(code)))
				continue;
			JsonObject detail = object("productName", text(product.get("name"), lang));
			detail.addProperty("productCode", str(product, "code"));
			detail.addProperty("price", String.valueOf(prices[0]));
			detail.addProperty("disPrice", String.valueOf(prices[1]));
			detail.addProperty("picUrl", picture(str(product, "code")));
			detail.addProperty("currency", currency(area));
			detail.add("pv", product.has("pv") ? product.get("pv") : JsonNull.INSTANCE);
			detail.add("description", product.has("description")
					? new JsonPrimitive(text(product.get("description"), lang)) : JsonNull.INSTANCE);
			return detail;
		}
		return fail("", "no product " + (code.isEmpty() ? "with bar code " + bar : code) + " in area " + area);
	}

	private static JsonElement submit(JsonObject in) {
		String seq = str(in, "orderSeq"), area = str(in, "area");
		if (user(str(in, "username")) == null) return fail(seq, "please sign in");
		if (!seed.getAsJsonObject("areas").has(area)) return fail(seq, "no delivery to area " + area);
		JsonArray lines = in.has("products") ? in.getAsJsonArray("products") : new JsonArray();
		if (lines.size() == 0) return fail(seq, "an order needs at least one product");
		for (JsonElement line : lines) {
			JsonObject product = product(str(line.getAsJsonObject(), "productCode"));
			if (product == null || prices(product, area) == null)
				return fail(seq, "no product " + str(line.getAsJsonObject(), "productCode") + " in area " + area);
			if (line.getAsJsonObject().get("quantity").getAsInt() <= 0) return fail(seq, "a quantity must be above 0");
		}
		JsonObject order;
		if (seq.isEmpty()) {
			order = object("orderNo", area + String.format(Locale.ROOT, "%06d", ++lastOrder));
			order.addProperty("username", str(in, "username"));
			order.addProperty("area", area);
			order.addProperty("status", "NP");
			order.addProperty("createTime", now());
			orders.add(0, order);
		} else {
			order = order(seq);
			if (order == null || !str(order, "username").equals(str(in, "username"))) return fail(seq, "no such order");
			if (!"NP".equals(str(order, "status"))) return fail(seq, "a paid order cannot be changed");
		}
		for (String key : new String[] { "state", "province", "city", "region", "address", "zipCode", "receiver", "phone", "mailing" }) {
			order.addProperty(key, str(in, key));
		}
		if (in.has("commentObject")) order.add("commentObject", in.get("commentObject"));
		price(order, lines);
		return ok(str(order, "orderNo"), "order saved");
	}

	/** Sets an order's lines at the area's member prices, and its postage and amount. */
	private static void price(JsonObject order, JsonArray lines) {
		String area = str(order, "area");
		JsonArray priced = new JsonArray();
		int goods = 0;
		for (JsonElement e : lines) {
			String code = str(e.getAsJsonObject(), "productCode");
			int quantity = e.getAsJsonObject().get("quantity").getAsInt(), price = prices(product(code), area)[1];
			JsonObject line = object("productCode", code);
			line.addProperty("quantity", quantity);
			line.addProperty("price", price);
			priced.add(line);
			goods += price * quantity;
		}
		int postage = postage(seed.getAsJsonObject("areas").getAsJsonObject(area), goods);
		order.add("products", priced);
		order.addProperty("currency", currency(area));
		order.addProperty("postage", postage);
		order.addProperty("amount", goods + postage);
	}

	private static List<JsonObject> orders(JsonObject in, String status) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject order : orders) {
			if (str(order, "username").equals(str(in, "username")) && str(order, "area").equals(str(in, "area"))
					&& (status.isEmpty() || str(order, "status").equals(status))) found.add(order);
		}
		return found;
	}

	private static JsonElement search(JsonObject in) {
		List<JsonObject> found = orders(in, str(in, "status"));
		int size = Math.max(1, in.get("pageSize").getAsInt()), pageNo = in.get("pageNo").getAsInt();
		JsonArray list = new JsonArray();
		for (int i = pageNo * size; i >= 0 && i < found.size() && i < (pageNo + 1) * size; i++) {
			JsonObject order = found.get(i), item = object("orderNo", str(order, "orderNo"));
			for (String key : new String[] { "status", "createTime", "currency", "amount" }) item.add(key, order.get(key));
			item.add("products", lines(order, str(in, "lang")));
			list.add(item);
		}
		JsonObject page = new JsonObject();
		page.addProperty("totalCount", found.size());
		page.add("orders", list);
		return page;
	}

	private static JsonArray lines(JsonObject order, String lang) {
		JsonArray lines = new JsonArray();
		for (JsonElement e : order.getAsJsonArray("products")) {
			JsonObject line = e.getAsJsonObject(), product = product(str(line, "productCode"));
			JsonObject item = object("productCode", str(line, "productCode"));
			item.addProperty("productName", text(product.get("name"), lang));
			item.add("quantity", line.get("quantity"));
			item.addProperty("price", str(line, "price"));
			item.add("pv", product.has("pv") ? product.get("pv") : JsonNull.INSTANCE);
			item.addProperty("productPicUrl", picture(str(line, "productCode")));
			lines.add(item);
		}
		return lines;
	}

	private static JsonElement detail(JsonObject order, String lang) {
		if (order == null) return fail("", "no such order");
		JsonObject detail = object("orderSeq", str(order, "orderNo"));
		for (String key : new String[] { "orderNo", "status", "createTime", "state", "province", "city", "region",
				"address", "zipCode", "receiver", "phone", "mailing", "currency", "amount", "postage" }) {
			detail.add(key, order.has(key) ? order.get(key) : JsonNull.INSTANCE);
		}
		detail.add("commentObject", order.has("commentObject") ? order.get("commentObject") : JsonNull.INSTANCE);
		detail.add("products", lines(order, lang));
		return detail;
	}

	private static JsonElement payment(JsonObject in) {
		JsonObject order = order(str(in, "orderNo"));
		if (order == null) return fail(str(in, "orderNo"), "no such order");
		if (!"NP".equals(str(order, "status"))) return fail(str(order, "orderNo"), "the order is paid already");
		String approved = Gateway.approvedAmount(str(order, "orderNo"), str(in, "authCode"));
		if (approved == null) return fail(str(order, "orderNo"), "the card payment was not approved");
		if (!same(approved, str(in, "authAmt")) || !same(approved, str(order, "amount")))
			return fail(str(order, "orderNo"), "the approved amount " + approved + " is not the order amount " + str(order, "amount"));
		order.addProperty("status", "PD");
		JsonObject paid = object("orderNo", str(order, "orderNo"));
		paid.addProperty("authCode", str(in, "authCode"));
		paid.addProperty("authAmt", approved);
		paid.addProperty("time", now());
		payments.add(paid);
		return ok(str(order, "orderNo"), "paid");
	}

	static boolean same(String a, String b) {
		try {
			return Math.abs(Double.parseDouble(a) - Double.parseDouble(b)) < 0.005;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static int postage(JsonObject area, double goods) {
		return goods >= area.get("freeFrom").getAsDouble() ? 0 : area.get("postage").getAsInt();
	}

	private static JsonObject user(String username) {
		for (JsonElement e : seed.getAsJsonArray("users")) {
			if (str(e.getAsJsonObject(), "username").equals(username)) return e.getAsJsonObject();
		}
		return null;
	}

	private static JsonObject product(String code) {
		for (JsonElement e : seed.getAsJsonArray("products")) {
			if (str(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
		}
		return null;
	}

	/** Retail and member price of a product in an area, or null when the area does not sell it. */
	private static int[] prices(JsonObject product, String area) {
		JsonObject prices = product.getAsJsonObject("prices");
		if (!prices.has(area)) return null;
		JsonArray pair = prices.getAsJsonArray(area);
		return new int[] { pair.get(0).getAsInt(), pair.get(1).getAsInt() };
	}

	private static String currency(String area) {
		return str(seed.getAsJsonObject("areas").getAsJsonObject(area), "currency");
	}

	private static JsonObject order(String orderNo) {
		for (JsonObject order : orders) {
			if (str(order, "orderNo").equals(orderNo)) return order;
		}
		return null;
	}

	static String picture(String name) {
		return FILES + "pic/" + name + ".png";
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}

	/** A text in the asked language, else in English. */
	private static String text(JsonElement texts, String lang) {
		JsonObject map = texts.getAsJsonObject();
		return (map.has(lang) ? map.get(lang) : map.get("EN")).getAsString();
	}

	static String str(JsonObject o, String key) {
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
	}

	private static JsonObject object(String key, String value) {
		JsonObject o = new JsonObject();
		o.addProperty(key, value);
		return o;
	}

	private static JsonObject ok(String orderNo, String description) {
		JsonObject o = fail(orderNo, description);
		o.addProperty("result", 1);
		return o;
	}

	private static JsonObject fail(String orderNo, String description) {
		JsonObject o = new JsonObject();
		o.addProperty("result", 0);
		o.addProperty("orderNo", orderNo);
		o.addProperty("description", description);
		return o;
	}
}
