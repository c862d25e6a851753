/*
 * Holds a notification's title and message, both settable, and writes them to a parcel title first
 * so that CREATOR can rebuild the object on the other side.
 */
package com.xiaomi.xms.wearable.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notification's title and message, as sent to a node.
 */
public class NotificationData implements Parcelable {
    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel parcel) {
            // Built through the no-argument constructor and the setters, reading the title and
            // then the message in the order writeToParcel wrote them; either may be null, since
            // writeString accepts null.
            NotificationData data = new NotificationData();
            data.setTitle(parcel.readString());
            data.setMessage(parcel.readString());
            return data;
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };

    private String title;
    private String message;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(message);
    }
}
