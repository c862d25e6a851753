/*
 * Carries a call's outcome across binder as a code and a message. Callbacks read it with CREATOR,
 * and isSuccess treats only code 0 as success, which ExceptionUtil uses to decide whether a status
 * becomes an exception.
 */
package com.xiaomi.xms.wearable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The outcome the service reports for a call: code 0 is success, any other code a failure.
 */
public class Status implements Parcelable {
    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel parcel) {
            // Reads the code before the message, the order writeToParcel writes them; changing
            // either side alone would misread every status.
            return new Status(parcel.readInt(), parcel.readString());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    private final int code;
    private final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(code);
        parcel.writeString(message);
    }
}
