/*
 * Holds one article's fields as plain public values with no logic; whoever parses the list fills
 * them in directly.
 */
package com.zaldara.infinitus.bean;

/**
 * 资讯列表中的一篇文章；同一页的每篇文章都带有该页的页码和总页数。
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
