/*
 * Holds the display values of one list entry in public fields that callers set and read directly.
 */
package com.zaldara.infinitus.bean;

/**
 * 列表项显示的内容
 * 
 */
public final class ListItem {

	/** 商品主标题 */
	public String title;

	/** 图片路径 */
	public String picUrl;

	/** 资讯页面地址 */
	public String url;

	public int seq;

	public int id;

	public String date;

}
