package com.zaldara.infinitus.bean;

/** 排序项 */
public final class NumberName {

	/** 排序名称 */
	public String name;

	/** 排序编号 */
	public int number;

}
