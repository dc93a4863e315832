package com.zaldara.infinitus.bean;

/**
 * There are no setters. Values come from the constructor, whose order is name, imageUrl,
 * currency, price, productCode.
 */
public final class ContactInfo {
	String name;
	String imageUrl;
	String currency;

	public final String getProductCode() {
		return productCode;
	}

	public final String getCurrency() {
		return currency;
	}

	String price;
	String productCode;

	public ContactInfo(String name, String imageUrl, String currency, String price, String productCode) {
		this.name = name;
		this.imageUrl = imageUrl;
		this.currency = currency;
		this.price = price;
		this.productCode = productCode;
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
