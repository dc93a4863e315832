/*
 * Holds a title and its content text, both set by the constructor and read through getters.
 */
package com.zaldara.infinitus.bean;

public final class TitleContent {
	String title;
	String content;

	public final String getTitle() {
		return title;
	}

	public final String getContent() {
		return content;
	}

	public TitleContent(String title, String content) {
		super();
		this.title = title;
		this.content = content;
	}

}
