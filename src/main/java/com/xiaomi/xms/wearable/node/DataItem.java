/*
 * Names the kinds of node data by an int type, with five of them as constants. Only the type
 * crosses the parcel, and ApiClient keys its data listeners by it.
 */
package com.xiaomi.xms.wearable.node;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A kind of data a node reports, known by its type.
 */
public class DataItem implements Parcelable {
    public static final DataItem ITEM_CONNECTION = new DataItem(1);
    public static final DataItem ITEM_CHARGING = new DataItem(2);
    public static final DataItem ITEM_SLEEP = new DataItem(3);
    public static final DataItem ITEM_WEARING = new DataItem(4);
    public static final DataItem ITEM_BATTERY = new DataItem(5);

    public static final Creator<DataItem> CREATOR = new Creator<DataItem>() {
        @Override
        public DataItem createFromParcel(Parcel parcel) {
            // Builds a new object rather than returning a constant, so a received item matches
            // ITEM_BATTERY only through getType (5 == 5), never by reference.
            return new DataItem(parcel.readInt());
        }

        @Override
        public DataItem[] newArray(int size) {
            return new DataItem[size];
        }
    };

    private final int type;

    private DataItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(type);
    }
}
