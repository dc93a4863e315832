package com.zaldara.infinitus.bean;

public class OrderDetailBean extends ShoppingCartBean {

	String status;

	public final String getStatus() {
		return status;
	}

	/**
	 * The argument order differs from ShoppingCartBean's: the photo comes first and the price
	 * comes before the quantity. The inherited writeToParcel does not write status.
	 */
	public OrderDetailBean(String productPhoto, String productName, String productCode, int productPrice, int quantity,
			String productSpec, String status, String imgUrl, String shop) {
		super();
		this.productPhoto = productPhoto;
		this.productName = productName;
		this.productCode = productCode;
		this.productPrice = productPrice;
		this.quantity = quantity;
		this.productSpec = productSpec;
		this.status = status;
		this.imageUrl = imgUrl;
		shopName = shop;
	}
}
