package com.zaldara.infinitus.bean;

public class OrderDetailBean extends ShoppingCartBean {

	String status;

	public final String getStatus() {
		return status;
	}

	/**
	 * The argument order differs from ShoppingCartBean's: the product code comes first and the
	 * price comes before the quantity. The inherited writeToParcel does not write status.
	 */
	public OrderDetailBean(String productCode, String productName, String picUrl, int productPrice, int quantity,
			String currency, String status, String price, String pv) {
		super();
		this.productPhoto = productCode;
		this.productName = productName;
		this.productCode = picUrl;
		this.productPrice = productPrice;
		this.quantity = quantity;
		this.productSpec = currency;
		this.status = status;
		this.imageUrl = price;
		shopName = pv;
	}
}
