/*
 * Rebuilds Kehu objects from a Parcel through Kehu(Parcel), and makes Kehu arrays on request.
 */
package com.zaldara.infinitus.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class KehuCreator implements Parcelable.Creator {
	@Override
	public Kehu createFromParcel(Parcel in) {
		return new Kehu(in);
	}

	@Override
	public Kehu[] newArray(int size) {
		return new Kehu[size];
	}
}
