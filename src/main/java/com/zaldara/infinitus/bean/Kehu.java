/*
 * Pairs a name with a code and treats two objects with the same pair as equal. The object parcels
 * itself through KehuCreator, writing name and then code.
 */
package com.zaldara.infinitus.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Kehu implements Parcelable {

	String name;
	String code;

	@Override
	public String toString() {
		// Joins the two values with no separator; name "A" with code "1" gives "A1".
		return name + code;
	}

	/**
	 * Consistent with equals, since both use name and code. Both must be non-null, or a
	 * NullPointerException is thrown. XOR is symmetric, so swapping name and code gives the same
	 * hash.
	 */
	@Override
	public int hashCode() {
		return name.hashCode() ^ code.hashCode();

	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof Kehu) {
			Kehu other = (Kehu) obj;
			if (name.equals(other.name) && code.equals(other.code)) {
				return true;
			} else
				return false;
		} else
			return false;
	}

	public Kehu(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public final String getName() {
		return name;
	}

	public final String getCode() {
		return code;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(code);
	}

	public static final Parcelable.Creator<Kehu> CREATOR = new KehuCreator();

	public Kehu(Parcel in) {
		name = in.readString();
		code = in.readString();
	}

	/**
	 * Leaves name and code null, so equals and hashCode need them set before use.
	 */
	public Kehu() {

	}

}
