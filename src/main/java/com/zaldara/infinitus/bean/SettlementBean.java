/*
 * Builds a ShoppingCartBean whose constructor takes the same arguments in the same order as
 * ShoppingCartBean's eight-argument constructor. picUrl goes into productCode, currency into
 * productSpec, productCode into productPhoto, price into imageUrl and pv into shopName.
 */
package com.zaldara.infinitus.bean;

public class SettlementBean extends ShoppingCartBean {

	public SettlementBean(String productName, String picUrl, String currency, int productPrice,
			String productCode, int quantity, String price,String pv) {
		super();
		this.productName = productName;
		this.productCode = picUrl;
		this.productSpec = currency;
		this.productPrice = productPrice;
		this.productPhoto = productCode;
		this.quantity = quantity;
		this.imageUrl = price;
		shopName = pv;
	}

}
