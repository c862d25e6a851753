/*
 * Delivers messages from nodes into this process. The Stub's single transaction reads a node id
 * and the message bytes and calls onMessageReceived on the subclass.
 */
package com.xiaomi.xms.wearable.message;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the messages that a node sends.
 * The service calls it back with transact, code 1 for the first method.
 */
public interface IMessageListener extends IInterface {
    void onMessageReceived(String nodeId, byte[] message) throws RemoteException;

    public static abstract class Stub extends Binder implements IMessageListener {
        public static final String DESCRIPTOR = "com.xiaomi.xms.wearable.message.IMessageListener";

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
                    // Identifies this binder by its descriptor on request.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // The node id is read before the bytes, which is the order the service must
                    // write them. The bytes come as a length-prefixed array, which Parcel returns
                    // as null when the length is negative.
                    onMessageReceived(
                            data.readString(),
                            data.createByteArray());
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
