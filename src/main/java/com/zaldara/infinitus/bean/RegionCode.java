/*
 * Holds a four-level region (state, province, city, region) as both codes and names, plus a JSON
 * text of them. One constructor parses that JSON. The other takes the eight values and builds the
 * JSON with the same eight keys, so its getJson output can be fed back into the parsing
 * constructor.
 */
package com.zaldara.infinitus.bean;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegionCode {
	String stateCode;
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
	 * Fields are assigned in key order until a key is missing. A text without "city" leaves the
	 * four codes, state and province set, while city, region and json stay null. Invalid JSON
	 * leaves every field null.
	 */
	public RegionCode(String json) {
		try {
			JSONObject parser = new JSONObject(json);
			stateCode = parser.getString("sCode");
			provinceCode = parser.getString("pCode");
			cityCode = parser.getString("cCode");
			regionCode = parser.getString("rCode");
			state = parser.getString("state");
			province = parser.getString("province");
			city = parser.getString("city");
			region = parser.getString("region");
			// Assigned last, so json is non-null only when all eight keys parsed.
			this.json = json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public RegionCode(String stateCode, String provinceCode, String cityCode, String regionCode, String state,
			String province, String city, String region) {
		this.cityCode = cityCode;
		this.stateCode = stateCode;
		this.provinceCode = provinceCode;
		this.regionCode = regionCode;
		this.state = state;
		this.province = province;
		this.city = city;
		this.region = region;

		// Android's JSONObject.put drops the key when the value is null. A null argument therefore
		// leaves that key out of json, and parsing that json later stops at it.
		JSONObject parser = new JSONObject();
		try {
			parser.put("sCode", stateCode);
			parser.put("pCode", provinceCode);
			parser.put("cCode", cityCode);
			parser.put("rCode", regionCode);
			parser.put("state", state);
			parser.put("province", province);
			parser.put("city", city);
			parser.put("region", region);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		json = parser.toString();
	}

	/**
	 * Joins province, city and region without separators and leaves out state. A null part shows
	 * up as "null".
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

	public final String getStateCode() {
		return stateCode;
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
