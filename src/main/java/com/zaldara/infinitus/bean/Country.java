/*
 * Holds one region row built from four strings with no logic. getCountry and getCountryCode both
 * return area, and getName and getCode both return state, so whichever screen's getter is used,
 * the value is the same.
 */
package com.zaldara.infinitus.bean;

/**
 * 地区表中的一个国家(州): language, area, state code and state. The address lists are keyed by
 * language + area + state; the address picker and the order detail screen name area and state
 * differently, so each has two getters.
 */
public final class Country {
	String lang;
	String area;
	String sCode;
	String state;

	public Country(String lang, String area, String sCode, String state) {
		this.lang = lang;
		this.area = area;
		this.sCode = sCode;
		this.state = state;
	}

	public final String getLanguage() {
		return lang;
	}

	public final String getCountry() {
		return area;
	}

	public final String getCountryCode() {
		return area;
	}

	public final String getStateCode() {
		return sCode;
	}

	public final String getName() {
		return state;
	}

	public final String getCode() {
		return state;
	}
}
