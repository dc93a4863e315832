/*
 * Rebuilds Area objects from a Parcel through Area(Parcel), and makes Area arrays on request.
 */
package com.zaldara.infinitus.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AreaCreator implements Parcelable.Creator {
	@Override
	public Area createFromParcel(Parcel in) {
		return new Area(in);
	}

	@Override
	public Area[] newArray(int size) {
		return new Area[size];
	}
}
