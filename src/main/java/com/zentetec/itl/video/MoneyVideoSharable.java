package com.zentetec.itl.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Hands an object that is not parcelable to another screen of the same process: the object stays
 * in memory under its key, and only the key travels in the parcel.
 */
public class MoneyVideoSharable implements Parcelable {
    public static final Parcelable.Creator CREATOR = new SharableCreator();
    private static final HashMap<String, Object> shared = new HashMap<String, Object>();

    private String key;
    private Object obj;

    public MoneyVideoSharable(Object obj, String key) {
        this.obj = obj;
        this.key = key;
        synchronized (shared) {
            shared.put(key, obj);
        }
    }

    MoneyVideoSharable(Parcel parcel) {
        key = parcel.readString();
        synchronized (shared) {
            obj = shared.get(key);
        }
    }

    public Object obj() {
        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(key);
    }
}
