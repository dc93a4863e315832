package com.zaldara.infinitus.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentProductsBean implements Parcelable {

	String productName;
	int score;
	String productCode;
	int rating;
	/**
	 * This flag is not parcelled, so a copy read from a Parcel always has checked false.
	 */
	boolean checked;

	public final String getProductCode() {
		return productCode;
	}

	public final int getRating() {
		return rating;
	}

	public final void setRating(int rating) {
		this.rating = rating;
	}

	public final boolean getChecked() {
		return checked;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	public final int getScore() {
		return score;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public CommentProductsBean() {
	}

	/**
	 * Rating starts out equal to score. setRating can change it later without touching score.
	 */
	public CommentProductsBean(String productName, int score, String productCode) {
		super();
		this.productName = productName;
		this.score = score;
		this.rating = score;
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
	 * Order is productName, score, rating, productCode. CommentProductsBean(Parcel) must read in
	 * exactly this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productName);
		dest.writeInt(score);
		dest.writeInt(rating);
		dest.writeString(productCode);
	}

	public static final Parcelable.Creator<CommentProductsBean> CREATOR = new CommentProductsBeanCreator();

	public CommentProductsBean(Parcel in) {
		productName = in.readString();
		score = in.readInt();
		rating = in.readInt();
		productCode = in.readString();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(" ,productName=").append(productName);
		return builder.toString();
	}

}
