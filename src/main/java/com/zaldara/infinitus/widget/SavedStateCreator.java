/*
 * Parcelable creator that rebuilds CLCirclePageIndicator.SavedState from a parcel and makes typed
 * arrays of it for the platform's unparceling.
 */
package com.zaldara.infinitus.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator
        implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new CLCirclePageIndicator.SavedState(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new CLCirclePageIndicator.SavedState[size];
    }
}
