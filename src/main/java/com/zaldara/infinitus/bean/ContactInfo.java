package com.zaldara.infinitus.bean;

/**
 * There are no setters. Values come from the constructor, whose order is name, imageUrl, currency, price,
 * area.
 */
public final class ContactInfo {
	String name;
	String imageUrl;
	String currency;

	public final String getArea() {
		return area;
	}

	public final String getCurrency() {
		return currency;
	}

	String price;
	String area;

	public ContactInfo(String name, String imageUrl, String currency, String price, String area) {
		this.name = name;
		this.imageUrl = imageUrl;
		this.currency = currency;
		this.price = price;
		this.area = area;
	}

	public final String getName() {
		return name;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getPrice() {
		return price;
	}

}
