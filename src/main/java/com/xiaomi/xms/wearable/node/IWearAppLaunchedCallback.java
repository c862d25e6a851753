/*
 * Lets the service report the result of launching the wear app. A single transaction carries a
 * status to onWearAppLaunched whether the launch succeeded or failed, and Status.isSuccess tells
 * the two apart.
 */
package com.xiaomi.xms.wearable.node;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.Status;

/**
 * Answers a launch of the wear app with its status.
 * The service calls it back with transact, code 1 for the first method.
 */
public interface IWearAppLaunchedCallback extends IInterface {
    void onWearAppLaunched(Status status) throws RemoteException;

    public static abstract class Stub extends Binder implements IWearAppLaunchedCallback {
        public static final String DESCRIPTOR = "com.xiaomi.xms.wearable.node.IWearAppLaunchedCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // The status is preceded by a marker int; zero means null, which is neither a
                    // success nor a failure, so the implementation must handle it separately.
                    onWearAppLaunched(data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null);
                    return true;
                default:
                    // Other codes go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
