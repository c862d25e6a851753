/*
 * Receives data changes pushed by the service. ApiClient registers one Stub for all subscriptions,
 * and this onTransact decodes each push before that Stub's onDataChanged looks up the listener by
 * item type.
 */
package com.xiaomi.xms.wearable.node;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the changes of subscribed data items.
 * The service calls it back with transact, code 1 for the first method.
 */
public interface IDataListener extends IInterface {
    void onDataChanged(String nodeId, DataItem dataItem, Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements IDataListener {
        public static final String DESCRIPTOR = "com.xiaomi.xms.wearable.node.IDataListener";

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
                    // The token check comes before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // The node id is a plain string with no marker, while the item and the Bundle
                    // each carry one; the three are read in that order.
                    onDataChanged(
                            data.readString(),
                            data.readInt() != 0 ? DataItem.CREATOR.createFromParcel(data) : null,
                            data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    return true;
                default:
                    // Codes other than 1 go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
