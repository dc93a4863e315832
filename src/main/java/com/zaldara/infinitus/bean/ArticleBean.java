package com.zaldara.infinitus.bean;

/**
 * 资讯列表中的一篇文章; every article of a page carries that page's number and the page count.
 */
public final class ArticleBean {
	public int id;
	public int seq;
	public String title;
	public String picUrl;
	public String url;
	public String date;
	public int currentPage;
	public int totalPage;
}
