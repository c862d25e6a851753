/*
 * Lets the service answer a check of several permissions at once. The Stub's onTransact hands a
 * flag array to onPermissionGranted or a status to onFailure, both left to the subclass.
 */
package com.xiaomi.xms.wearable.auth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.Status;

/**
 * Answers a check of several permissions, one flag each.
 * The service calls it back with transact, code 1 for the first method.
 */
public interface IPermissionsCheckCallback extends IInterface {
    void onPermissionGranted(boolean[] granted) throws RemoteException;

    void onFailure(Status status) throws RemoteException;

    public static abstract class Stub extends Binder implements IPermissionsCheckCallback {
        public static final String DESCRIPTOR = "com.xiaomi.xms.wearable.auth.IPermissionsCheckCallback";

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
                    // One boolean array holds every flag. AuthApiTest expects flag i to answer
                    // permission i of the request, so the flags are false, true for device_manager
                    // then notify when only notify is granted.
                    onPermissionGranted(data.createBooleanArray());
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    onFailure(data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null);
                    return true;
                // Any other code, including system ones, goes to Binder's own handling, which
                // returns false for codes it does not know.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
