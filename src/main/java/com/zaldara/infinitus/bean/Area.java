/*
 * Holds a version string and an address JSON text. Both are ORMLite columns that default to "" and
 * are read-only once constructed. writeToParcel writes version and then addressJson, and
 * Area(Parcel) reads them back in that order. CREATOR delegates to AreaCreator.
 */
package com.zaldara.infinitus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

public class Area implements Parcelable {

	@DatabaseField
	String version = "";
	@DatabaseField
	String addressJson = "";

	public final String getVersion() {
		return version;
	}

	public final String getAddressJson() {
		return addressJson;
	}

	public Area() {

	}

	/**
	 * Takes the version first and the JSON text second.
	 */
	public Area(String version, String addressjson) {
		this.addressJson = addressjson;
		this.version = version;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(version);
		dest.writeString(addressJson);
	}

	public static final Parcelable.Creator<Area> CREATOR = new AreaCreator();

	public Area(Parcel in) {

		version = in.readString();
		addressJson = in.readString();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The output starts with " ," because version is the first field appended.
		builder.append(" ,version=").append(version);
		builder.append(" ,addressjson=").append(addressJson);
		return builder.toString();
	}
}
