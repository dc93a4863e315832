/*
 * Rebuilds Address objects from a Parcel through Address(Parcel), and makes Address arrays of the
 * requested size.
 */
package com.zaldara.infinitus.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AddressCreator implements Parcelable.Creator {
	@Override
	public Address createFromParcel(Parcel in) {
		return new Address(in);
	}

	@Override
	public Address[] newArray(int size) {
		return new Address[size];
	}
}
