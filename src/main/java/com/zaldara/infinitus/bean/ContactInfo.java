package com.zaldara.infinitus.bean;

/**
 * There are no setters. Values come from the constructor, whose order is name, imageUrl, detail, zip,
 * area.
 */
public final class ContactInfo {
	String name;
	String imageUrl;
	String detail;

	public final String getArea() {
		return area;
	}

	public final String getDetail() {
		return detail;
	}

	String zip;
	String area;

	public ContactInfo(String name, String imageUrl, String detail, String zip, String area) {
		this.name = name;
		this.imageUrl = imageUrl;
		this.detail = detail;
		this.zip = zip;
		this.area = area;
	}

	public final String getName() {
		return name;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getZip() {
		return zip;
	}

}
