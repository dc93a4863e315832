/*
 * Holds one product line that Android components can pass to each other as a Parcelable: name,
 * code, quantity, an upper quantity limit and a checked state. The product name and code have no
 * setters. Quantity, the limit and the checked state can be changed after construction.
 */
package com.zaldara.infinitus.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentProductsBean implements Parcelable {

	String productName;
	int quantity;
	String productCode;
	int maxQuantity;
	/**
	 * checked is not written to the parcel. A copy rebuilt by CommentProductsBean(Parcel)
	 * therefore starts with checked false.
	 */
	boolean checked;

	public final String getProductCode() {
		return productCode;
	}

	public final int getMaxQuantity() {
		return maxQuantity;
	}

	public final void setMaxQuantity(int maxQuantity) {
		this.maxQuantity = maxQuantity;
	}

	public final boolean getChecked() {
		return checked;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	public final int getQuantity() {
		return quantity;
	}

	public final void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	/**
	 * Leaves both strings null and both counts at 0.
	 */
	public CommentProductsBean() {
	}

	/**
	 * maxQuantity starts out equal to quantity. setMaxQuantity can change it later without touching
	 * quantity.
	 */
	public CommentProductsBean(String productName, int quantity, String productCode) {
		super();
		this.productName = productName;
		this.quantity = quantity;
		this.maxQuantity = quantity;
		this.productCode = productCode;
	}

	public final String getProductName() {
		return productName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Order is productName, quantity, maxQuantity, productCode. CommentProductsBean(Parcel) must
	 * read in exactly this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productName);
		dest.writeInt(quantity);
		dest.writeInt(maxQuantity);
		dest.writeString(productCode);
	}

	public static final Parcelable.Creator<CommentProductsBean> CREATOR = new CommentProductsBeanCreator();

	/**
	 * Reads the four parceled values; checked keeps its default of false.
	 */
	public CommentProductsBean(Parcel in) {
		productName = in.readString();
		quantity = in.readInt();
		maxQuantity = in.readInt();
		productCode = in.readString();
	}

	/**
	 * Only the product name appears, after a leading " ,".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(" ,productName=").append(productName);
		return builder.toString();
	}

}
