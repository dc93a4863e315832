package com.zaldara.infinitus.bean;

/**
 * ListView中Item的属性。
 * 
 */
public final class ItemRecord {
	/** 图片路径 */
	public String picUrl;
	/** 详情页面地址 */
	public String detailUrl;
	/** item的标题 */
	public String title;
	/** item的资讯编号 */
	public int id;
	/** item在View中的序号 */
	public int seq;
}
