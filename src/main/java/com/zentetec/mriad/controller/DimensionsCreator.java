/*
 * Rebuilds MoneyController.Dimensions objects from a Parcel and allocates typed arrays of them, as
 * Parcelable.Creator requires.
 */
package com.zentetec.mriad.controller;

import android.os.Parcel;
import android.os.Parcelable;

final class DimensionsCreator implements Parcelable.Creator {

   public final Object createFromParcel(Parcel parcel) {
      return new MoneyController.Dimensions(parcel);
   }

   public final Object[] newArray(int size) {
      return new MoneyController.Dimensions[size];
   }
}
