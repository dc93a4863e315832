package com.zaldara.infinitus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

/**
 * 购物车
 * 
 */
public class ShoppingCartBean implements Parcelable {

	/**
	 * ORMLite assigns this id when the row is created. Until then it is 0.
	 */
	@DatabaseField(generatedId = true)
	int cartId;

	/** 商品名字 */
	@DatabaseField
	String productName;

	/**
	 * 商品图片地址 (the column keeps the name productCode)
	 */
	@DatabaseField
	String productCode;

	/**
	 * 商品单位
	 */
	@DatabaseField
	String productUnit;

	/**
	 * 商品价格
	 */
	@DatabaseField
	int productPrice;

	/**
	 * 商品编码 (the column keeps the name productPhoto)
	 */
	@DatabaseField
	String productPhoto;

	/**
	 * 购买数量
	 */
	@DatabaseField
	int quantity = 0;

	/**
	 * 币种 (the column keeps the name productSpec)
	 */
	@DatabaseField
	String productSpec;

	/**
	 * The unit price as text (imageUrl) and the pv (shopName); the columns keep these names. Both
	 * default to "". A constructor given null for price or pv stores null.
	 */
	@DatabaseField
	String imageUrl = "";

	@DatabaseField
	String shopName = "";

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getShopName() {
		return shopName;
	}

	public final String getProductSpec() {
		return productSpec;
	}

	/** The unit price, held in imageUrl. */
	public final String getPrice() {
		return imageUrl;
	}

	/** The currency, held in productSpec. */
	public final String getCurrency() {
		return productSpec;
	}

	/** The product code, held in productPhoto. */
	public final String getKey() {
		return productPhoto;
	}

	public ShoppingCartBean() {
	}

	public final int getQuantity() {
		return quantity;
	}

	/**
	 * There is no range check, so zero or negative quantities are kept as given.
	 */
	public final void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public ShoppingCartBean(String productName, String picUrl, String currency, int productPrice,
			String productCode, int quantity, String price, String pv) {
		super();
		this.productName = productName;
		this.productCode = picUrl;
		this.productSpec = currency;
		this.productPrice = productPrice;
		this.productPhoto = productCode;
		this.quantity = quantity;
		this.imageUrl = price;
		this.shopName = pv;
	}

	public final String getProductName() {
		return productName;
	}

	public final String getProductCode() {
		return productCode;
	}

	public final int getProductPrice() {
		return productPrice;
	}

	public final String getProductPhoto() {
		return productPhoto;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * productSpec is written before productPrice, and productPhoto is written last.
	 * ShoppingCartBean(Parcel) must read in exactly this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(cartId);
		dest.writeString(productName);
		dest.writeString(productCode);
		dest.writeString(productUnit);
		dest.writeString(productSpec);
		dest.writeInt(productPrice);
		dest.writeInt(quantity);
		dest.writeString(imageUrl);
		dest.writeString(shopName);
		dest.writeString(productPhoto);
	}

	public static final Parcelable.Creator<ShoppingCartBean> CREATOR = new ShoppingCartBeanCreator();

	/**
	 * Reads mirror writeToParcel one to one. Reordering either method shifts every field after the
	 * change.
	 */
	public ShoppingCartBean(Parcel in) {
		cartId = in.readInt();
		productName = in.readString();
		productCode = in.readString();
		productUnit = in.readString();
		productSpec = in.readString();
		productPrice = in.readInt();
		quantity = in.readInt();
		imageUrl = in.readString();
		shopName = in.readString();
		productPhoto = in.readString();
	}

	/**
	 * Only the id, name and price are printed.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("id=").append(cartId);
		builder.append(" ,productName=").append(productName);
		builder.append(" ,productPrice=").append(productPrice);
		return builder.toString();
	}
}
