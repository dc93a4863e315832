package com.zaldara.infinitus.bean;

public class SettlementBean extends ShoppingCartBean {

	/**
	 * The argument order matches ShoppingCartBean's full constructor. Fields are set directly
	 * after the no-arg super().
	 */
	public SettlementBean(String productName, String productCode, String productSpec, int productPrice,
			String productPhoto, int quantity, String imgUrl,String shop) {
		super();
		this.productName = productName;
		this.productCode = productCode;
		this.productSpec = productSpec;
		this.productPrice = productPrice;
		this.productPhoto = productPhoto;
		this.quantity = quantity;
		this.imageUrl = imgUrl;
		shopName = shop;
	}

}
