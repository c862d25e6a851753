/*
 * Binder callback the service calls to confirm the client's connected listener; the Stub answers
 * the descriptor query and, for transaction 1, checks the interface token and logs success.
 */
package com.xiaomi.xms.wearable;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public interface ServiceConnectedListener extends IInterface {
    public static abstract class Stub extends Binder implements ServiceConnectedListener {
        public IBinder asBinder() {
            return this;
        }

    /**
     * Code 1 writes nothing to the reply, enforceInterface throws SecurityException on a wrong
     * token, and any other code falls back to Binder's default handling.
     */
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i == INTERFACE_TRANSACTION) {
                parcel2.writeString("com.xiaomi.xms.wearable.IServiceConnectedListener");
                return true;
            } else if (i != 1) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                parcel.enforceInterface("com.xiaomi.xms.wearable.IServiceConnectedListener");
                Log.d(ApiClient.TAG, "registerConnectedListener success");
                return true;
            }
        }

        /**
         * attachInterface lets a same-process queryLocalInterface with this descriptor return this
         * object directly.
         */
        public Stub() {
            attachInterface(this, "com.xiaomi.xms.wearable.IServiceConnectedListener");
        }
    }
}
