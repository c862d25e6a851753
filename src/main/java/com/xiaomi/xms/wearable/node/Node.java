/*
 * Describes a connected device by id and display name, and carries both through a parcel with the
 * id first.
 */
package com.xiaomi.xms.wearable.node;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A connected device, known by its id.
 */
public class Node implements Parcelable {
    public static final Creator<Node> CREATOR = new Creator<Node>() {
        @Override
        public Node createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the first string read becomes the id and
            // the second the name, matching writeToParcel.
            return new Node(parcel.readString(), parcel.readString());
        }

        @Override
        public Node[] newArray(int size) {
            return new Node[size];
        }
    };

    public final String id;
    public final String name;

    public Node(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
    }
}
