/*
 * Holds a start string and an end string, fixed at construction. Neither value is compared or
 * validated.
 */
package com.zaldara.infinitus.bean;

public final class Range {

	String start;
	String end;

	public final String getStart() {
		return start;
	}

	public final String getEnd() {
		return end;
	}

	public Range(String start, String end) {
		this.start = start;
		this.end = end;
	}
}
