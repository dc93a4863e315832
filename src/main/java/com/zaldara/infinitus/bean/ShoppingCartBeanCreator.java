/*
 * Rebuilds ShoppingCartBean objects from a Parcel through ShoppingCartBean(Parcel), and makes
 * arrays of the requested size.
 */
package com.zaldara.infinitus.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ShoppingCartBeanCreator implements Parcelable.Creator {
	@Override
	public ShoppingCartBean createFromParcel(Parcel in) {
		return new ShoppingCartBean(in);
	}

	@Override
	public ShoppingCartBean[] newArray(int size) {
		return new ShoppingCartBean[size];
	}
}
