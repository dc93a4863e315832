/*
 * Rebuilds CollectPackBean objects from a Parcel through its Parcel constructor, and makes arrays
 * of the requested size.
 */
package com.zaldara.infinitus.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CollectPackBeanCreator implements Parcelable.Creator {
	@Override
	public CollectPackBean createFromParcel(Parcel in) {
		return new CollectPackBean(in);
	}

	@Override
	public CollectPackBean[] newArray(int size) {
		return new CollectPackBean[size];
	}
}
