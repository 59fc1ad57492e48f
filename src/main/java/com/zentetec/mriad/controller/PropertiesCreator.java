/*
 * Recreates MoneyController.Properties instances from a Parcel and allocates typed arrays of them
 * as their Parcelable.Creator.
 */
package com.zentetec.mriad.controller;

import android.os.Parcel;
import android.os.Parcelable;

final class PropertiesCreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
    return new MoneyController.Properties(parcel);
  }

  public final Object[] newArray(int size) {
    return new MoneyController.Properties[size];
  }
}
