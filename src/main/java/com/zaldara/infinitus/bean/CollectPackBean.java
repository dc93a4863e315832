/*
 * Describes one favourite product. It is stored in the database through the ORMLite field
 * annotations and passed between screens as a Parcelable.
 */
package com.zaldara.infinitus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

/**
 * 收藏的商品. The product code is the key the favourites are looked up and removed by.
 */
public class CollectPackBean implements Parcelable {

	/**
	 * Assigned by the database on insert; a bean built with the five-argument constructor keeps 0
	 * until it is stored.
	 */
	@DatabaseField(generatedId = true)
	int collectId;

	@DatabaseField
	String name;

	@DatabaseField
	String imageUrl;

	@DatabaseField
	String currency;

	@DatabaseField
	int price;

	@DatabaseField
	String productCode;

	public CollectPackBean() {
	}

	public CollectPackBean(String name, String imageUrl, String currency, int price, String productCode) {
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

	public final String getCurrency() {
		return currency;
	}

	public final int getPrice() {
		return price;
	}

	public final String getKey() {
		return productCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here and the read order in the Parcel constructor must stay identical,
		// because a Parcel has no field names; swapping two string writes would, for example, put
		// imageUrl into name.
		dest.writeInt(collectId);
		dest.writeString(name);
		dest.writeString(imageUrl);
		dest.writeString(currency);
		dest.writeInt(price);
		dest.writeString(productCode);
	}

	/**
	 * An instance of the separate CollectPackBeanCreator class, which Android uses to rebuild
	 * beans from a Parcel.
	 */
	public static final Parcelable.Creator<CollectPackBean> CREATOR = new CollectPackBeanCreator();

	public CollectPackBean(Parcel in) {
		collectId = in.readInt();
		name = in.readString();
		imageUrl = in.readString();
		currency = in.readString();
		price = in.readInt();
		productCode = in.readString();
	}
}
