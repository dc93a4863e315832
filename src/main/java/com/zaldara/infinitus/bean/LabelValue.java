/*
 * Pairs a label with its value. Both are fixed at construction and exposed only through getters.
 */
package com.zaldara.infinitus.bean;

/**
 * 指标和指标值的对应
 * 
 */
public final class LabelValue {
	/** 指标 */
	String label;
	/** 指标值 */
	String value;

	public LabelValue(String label, String value) {
		this.label = label;
		this.value = value;
	}
	
	
	public final String getLabel() {
		return label;
	}

	public final String getValue() {
		return value;
	}
	

}
