package com.zaldara.infinitus.bean;

import org.json.JSONException;

public final class RegionCode {
	String sourceCode;
	String provinceCode;
	String cityCode;
	String regionCode;
	String state;
	String province;
	String city;
	String region;
	String json;

	public final String getJson() {
		return json;
	}

	/**
	 * If parsing throws, fields already read keep their values, the rest stay null, and json stays
	 * null because it is assigned last.
	 */
	public RegionCode(String json) {
		try {
			org.json.b parser = new org.json.b(json);
			sourceCode = parser.h("sCode");
			provinceCode = parser.h("pCode");
			cityCode = parser.h("cCode");
			regionCode = parser.h("rCode");
			state = parser.h("state");
			province = parser.h("province");
			city = parser.h("city");
			region = parser.h("region");
			this.json = json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public RegionCode(String sr, String p, String c, String r, String sa, String pr, String ci, String re) {
		cityCode = c;
		sourceCode = sr;
		provinceCode = p;
		regionCode = r;
		state = sa;
		province = pr;
		city = ci;
		region = re;

		// The keys match the ones the String constructor reads. json is built even if a put fails.
		org.json.b parser = new org.json.b();
		try {
			parser.a("sCode", (Object) sr);
			parser.a("pCode", (Object) p);
			parser.a("cCode", (Object) c);
			parser.a("rCode", (Object) r);
			parser.a("state", (Object) sa);
			parser.a("province", (Object) pr);
			parser.a("city", (Object) ci);
			parser.a("region", (Object) re);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		json = parser.toString();
	}

	/**
	 * Java string concatenation turns a null part into "null".
	 */
	public final String getFullAddress() {
		return province + city + region;
	}

	public final String getProvince() {
		return province;
	}

	public final String getCity() {
		return city;
	}

	public final String getRegion() {
		return region;
	}

	public final String getSourceCode() {
		return sourceCode;
	}

	public final String getProvinceCode() {
		return provinceCode;
	}

	public final String getRegionCode() {
		return regionCode;
	}

	public final String getCityCode() {
		return cityCode;
	}

	public final String getState() {
		return state;
	}
}
