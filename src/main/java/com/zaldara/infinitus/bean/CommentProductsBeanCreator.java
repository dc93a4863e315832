/*
 * Rebuilds CommentProductsBean objects from a Parcel through CommentProductsBean(Parcel), and
 * makes arrays of the requested size.
 */
package com.zaldara.infinitus.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentProductsBeanCreator implements Parcelable.Creator {
	@Override
	public CommentProductsBean createFromParcel(Parcel in) {
		return new CommentProductsBean(in);
	}

	@Override
	public CommentProductsBean[] newArray(int size) {
		return new CommentProductsBean[size];
	}
}
