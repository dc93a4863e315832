/*
 * Holds a key string and a value string, set once by the constructor and read through getters.
 */
package com.zaldara.infinitus.bean;

public final class KeyValuePair {
	String key;

	public KeyValuePair(String key, String value) {
		super();
		this.key = key;
		this.value = value;
	}

	String value;

	public final String getKey() {
		return key;
	}

	public final String getValue() {
		return value;
	}

}
