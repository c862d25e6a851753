/*
 * Declares the binder contract between this client and the wearable service, and a Proxy that
 * turns each call into a synchronous Binder transaction. Every Proxy method writes the interface
 * token, then its arguments in a fixed order, sends a fixed transaction code, and rethrows any
 * exception the service put in the reply. Only getVersion reads a value back; the other methods
 * hand over callback or listener binders, through which results arrive. Argument order and codes
 * must match what the service reads for each code.
 */
package com.xiaomi.xms.wearable;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.auth.IPermissionCallback;
import com.xiaomi.xms.wearable.auth.IPermissionCheckCallback;
import com.xiaomi.xms.wearable.auth.IPermissionsCheckCallback;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.message.IMessageCallback;
import com.xiaomi.xms.wearable.message.IMessageListener;
import com.xiaomi.xms.wearable.node.DataItem;
import com.xiaomi.xms.wearable.node.IDataCallback;
import com.xiaomi.xms.wearable.node.IDataListener;
import com.xiaomi.xms.wearable.node.INodeCallback;
import com.xiaomi.xms.wearable.node.IWearAppInstalledCallback;
import com.xiaomi.xms.wearable.node.IWearAppLaunchedCallback;
import com.xiaomi.xms.wearable.notify.INotifyCallback;
import com.xiaomi.xms.wearable.notify.NotificationData;

/**
 * Apart from getVersion, no method returns data; where a callback is passed, the outcome reaches
 * the caller through it, not through the return value.
 */
public interface IWearableInterface extends IInterface {
    /**
     * The version is the int read from the reply of transaction 1.
     */
    int getVersion() throws RemoteException;

    /**
     * The listener must be a ServiceConnectedListener.Stub, because the Proxy casts it to that
     * class before writing it.
     */
    void setServiceConnectedListener(ServiceConnectedListener serviceConnectedListener) throws RemoteException;

    void getNodes(INodeCallback iNodeCallback) throws RemoteException;

    void checkPermission(String str, Permission permission, IPermissionCheckCallback iPermissionCheckCallback) throws RemoteException;

    void unregisterMessageCallback(String str, IMessageCallback iMessageCallback) throws RemoteException;

    void addMessageListener(String str, IMessageListener iMessageListener, IMessageCallback iMessageCallback) throws RemoteException;

    /**
     * Takes no callback, so the only sign of completion is the transaction returning without an
     * exception.
     */
    void deleteData(String str, DataItem dataItem) throws RemoteException;

    void queryData(String str, DataItem dataItem, IDataCallback iDataCallback) throws RemoteException;

    /**
     * The listener may be null; the Proxy then sends a null binder in its place.
     */
    void registerDataListener(String str, DataItem dataItem, IDataListener iDataListener) throws RemoteException;

    void isWearAppInstalled(String str, IWearAppInstalledCallback iWearAppInstalledCallback) throws RemoteException;

    /**
     * notificationData must not be null, since the Proxy serializes it without a null check.
     */
    void sendNotification(String str, NotificationData notificationData, INotifyCallback iNotifyCallback) throws RemoteException;

    void launchWearApp(String str, String str2, IWearAppLaunchedCallback iWearAppLaunchedCallback) throws RemoteException;

    void sendMessage(String str, byte[] bArr, IMessageCallback iMessageCallback) throws RemoteException;

    /**
     * The array goes through Parcel.writeTypedArray, so a null array or null entries are encoded
     * with markers instead of failing.
     */
    void requestPermissions(String str, Permission[] permissionArr, IPermissionCallback iPermissionCallback) throws RemoteException;

    void checkPermissions(String str, Permission[] permissionArr, IPermissionsCheckCallback iPermissionsCallback) throws RemoteException;

    /**
     * Binder base for an implementation of this interface; Proxy, nested inside it, is what a
     * caller uses to reach a remote implementation.
     */
    public static abstract class Stub extends Binder implements IWearableInterface {
        /**
         * Wraps a remote IBinder; each method blocks the calling thread until the service replies,
         * because transact is called with flags 0 rather than FLAG_ONEWAY.
         */
        public static class Proxy implements IWearableInterface {
            /**
             * The service binder every transaction is sent to; asBinder hands it out unchanged.
             */
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int getVersion() throws RemoteException {
                // Two pooled parcels: obtain carries the request and obtain2 receives the reply;
                // every method recycles both in finally, even when transact or readException
                // throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token lets the receiving side check, through enforceInterface, that the
                    // caller speaks this interface; every Proxy method writes it before any
                    // argument.
                    obtain.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    // Each method uses its own transaction code, and the service picks the
                    // operation by that code alone.
                    this.remote.transact(1, obtain, obtain2, 0);
                    // Must run before readInt: it consumes the exception header the service writes
                    // first and rethrows a remote exception here, so the int read next is the real
                    // result.
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setServiceConnectedListener(ServiceConnectedListener serviceConnectedListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    // The Stub class is itself a Binder, so it can be written directly; null
                    // passes the cast and is written as a null binder, while any other
                    // implementation throws ClassCastException.
                    obtain.writeStrongBinder((ServiceConnectedListener.Stub) serviceConnectedListener);
                    // The code must match the service's mapping for this call; the methods here
                    // are not declared in code order, so each code has to be checked against its
                    // method, not its position.
                    this.remote.transact(14, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void getNodes(INodeCallback iNodeCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    // asBinder is called directly, so a null callback throws NullPointerException
                    // before anything is sent.
                    obtain.writeStrongBinder(iNodeCallback.asBinder());
                    this.remote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void checkPermission(String str, Permission permission, IPermissionCheckCallback iPermissionCheckCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    obtain.writeString(str);
                    // A presence flag precedes the parcelable: 1 followed by the Permission's
                    // fields, or 0 alone for null, so the reader knows whether to unflatten one.
                    if (permission != null) {
                        obtain.writeInt(1);
                        permission.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Unlike the permission argument, the callback has no null handling and must
                    // be supplied.
                    obtain.writeStrongBinder(iPermissionCheckCallback.asBinder());
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void unregisterMessageCallback(String str, IMessageCallback iMessageCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    obtain.writeString(str);
                    obtain.writeStrongBinder(iMessageCallback.asBinder());
                    this.remote.transact(13, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void addMessageListener(String str, IMessageListener iMessageListener, IMessageCallback iMessageCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    obtain.writeString(str);
                    // Two binders are written, listener first and callback second; swapping them
                    // would change which object the service treats as which.
                    obtain.writeStrongBinder(iMessageListener.asBinder());
                    obtain.writeStrongBinder(iMessageCallback.asBinder());
                    this.remote.transact(0xc, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void deleteData(String str, DataItem dataItem) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    obtain.writeString(str);
                    // Same 1/0 presence flag as in checkPermission; a null item is sent as the
                    // flag 0 with nothing after it.
                    if (dataItem != null) {
                        obtain.writeInt(1);
                        dataItem.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // No callback binder is written, so the reply holds only the exception header.
                    this.remote.transact(0xa, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void queryData(String str, DataItem dataItem, IDataCallback iDataCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    obtain.writeString(str);
                    if (dataItem != null) {
                        obtain.writeInt(1);
                        dataItem.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // The callback comes after the optional item, so the service must read the
                    // flag and the item before it can read this binder.
                    obtain.writeStrongBinder(iDataCallback.asBinder());
                    this.remote.transact(8, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void registerDataListener(String str, DataItem dataItem, IDataListener iDataListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    obtain.writeString(str);
                    if (dataItem != null) {
                        obtain.writeInt(1);
                        dataItem.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Unlike the other callbacks, a null listener is allowed here and becomes a
                    // null binder in the parcel.
                    obtain.writeStrongBinder((iDataListener != null) ? iDataListener.asBinder() : null);
                    this.remote.transact(9, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void isWearAppInstalled(String str, IWearAppInstalledCallback iWearAppInstalledCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    obtain.writeString(str);
                    obtain.writeStrongBinder(iWearAppInstalledCallback.asBinder());
                    this.remote.transact(6, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void sendNotification(String str, NotificationData notificationData, INotifyCallback iNotifyCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    obtain.writeString(str);
                    // The presence flag is always 1, so a null notificationData throws
                    // NullPointerException on the next line instead of being encoded as absent.
                    obtain.writeInt(1);
                    notificationData.writeToParcel(obtain, 0);
                    obtain.writeStrongBinder(iNotifyCallback.asBinder());
                    this.remote.transact(0xf, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void launchWearApp(String str, String str2, IWearAppLaunchedCallback iWearAppLaunchedCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    obtain.writeString(str);
                    // Two strings written in this order; the service reads them back by position,
                    // so swapping the arguments changes their meaning on the remote side.
                    obtain.writeString(str2);
                    obtain.writeStrongBinder(iWearAppLaunchedCallback.asBinder());
                    this.remote.transact(7, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void sendMessage(String str, byte[] bArr, IMessageCallback iMessageCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    obtain.writeString(str);
                    // writeByteArray writes the length and then the bytes; a null array is written
                    // as length -1.
                    obtain.writeByteArray(bArr);
                    obtain.writeStrongBinder(iMessageCallback.asBinder());
                    this.remote.transact(0xb, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void requestPermissions(String str, Permission[] permissionArr, IPermissionCallback iPermissionCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    obtain.writeString(str);
                    // writeTypedArray writes the element count, or -1 for a null array, then for
                    // each element 1 plus its fields, or 0 for a null entry.
                    obtain.writeTypedArray(permissionArr, 0);
                    obtain.writeStrongBinder(iPermissionCallback.asBinder());
                    this.remote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void checkPermissions(String str, Permission[] permissionArr, IPermissionsCheckCallback iPermissionsCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    obtain.writeString(str);
                    // Same typed-array layout as requestPermissions; only the transaction code and
                    // the callback type differ.
                    obtain.writeTypedArray(permissionArr, 0);
                    obtain.writeStrongBinder(iPermissionsCallback.asBinder());
                    this.remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
