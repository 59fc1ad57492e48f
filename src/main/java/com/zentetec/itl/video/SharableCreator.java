/*
 * Parcelable creator that rebuilds a MoneyVideoSharable from a parcel and allocates typed arrays
 * of it.
 */
package com.zentetec.itl.video;

import android.os.Parcel;
import android.os.Parcelable;

final class SharableCreator implements Parcelable.Creator {
    SharableCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new MoneyVideoSharable(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MoneyVideoSharable[i];
    }
}
