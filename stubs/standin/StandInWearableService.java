package standin;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.Status;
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
import com.xiaomi.xms.wearable.node.Node;
import com.xiaomi.xms.wearable.notify.INotifyCallback;
import com.xiaomi.xms.wearable.notify.NotificationData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * A stand-in for the wearable service. The real one lives in the app that holds the watches, a
 * host that is not rebuilt here. This Binder reads each transaction as
 * IWearableInterface.Stub.Proxy writes it, keeps the state that a test sets and reads, and answers
 * through the callback binders with transact, as a remote service would.
 */
public class StandInWearableService extends Binder {
    private static final String DESCRIPTOR = "com.xiaomi.xms.wearable.IWearableInterface";
    private static final Status SUCCESS = new Status(0, null);
    private static final int FAILED = 1;

    /**
     * What the service knows of one watch.
     */
    public static class Watch {
        public final String name;
        public boolean wearAppInstalled;
        /**
         * The data values, under the bundle keys that QueryDataTask reads.
         */
        public final Bundle data = new Bundle();
        public final List<String> launches = new ArrayList<>();
        public final List<byte[]> messages = new ArrayList<>();
        public final List<NotificationData> notifications = new ArrayList<>();
        public final Set<String> grantedPermissions = new HashSet<>();
        final Map<Integer, IBinder> dataListeners = new HashMap<>();
        IBinder messageListener;

        Watch(String name) {
            this.name = name;
        }
    }

    public int version = 1;

    /**
     * The listener that the client registered on connect.
     */
    public IBinder connectedListener;

    /**
     * The watches by node id, in the order they were added.
     */
    public final Map<String, Watch> watches = new LinkedHashMap<>();

    /**
     * When set, each call that can fail answers with this status instead.
     */
    public Status failure;

    public synchronized Watch addNode(String id, String name) {
        Watch watch = new Watch(name);
        watches.put(id, watch);
        return watch;
    }

    /**
     * Changes a watch's data values and reports the item to its listener, if one is registered.
     */
    public synchronized void changeData(String nodeId, DataItem item, Bundle values) throws RemoteException {
        Watch watch = watches.get(nodeId);
        watch.data.putAll(values);
        IBinder listener = watch.dataListeners.get(item.getType());
        if (listener != null) {
            call(listener, IDataListener.Stub.DESCRIPTOR, 1, args -> {
                args.writeString(nodeId);
                writeParcelable(args, item);
                writeParcelable(args, watch.data);
            });
        }
    }

    /**
     * Sends a message from a watch to the listener registered for it, if any.
     */
    public synchronized void pushMessage(String nodeId, byte[] message) throws RemoteException {
        IBinder listener = watches.get(nodeId).messageListener;
        if (listener != null) {
            call(listener, IMessageListener.Stub.DESCRIPTOR, 1, args -> {
                args.writeString(nodeId);
                args.writeByteArray(message);
            });
        }
    }

    @Override
    protected synchronized boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code < 1 || code > 15) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        if (code == 1) {
            reply.writeNoException();
            reply.writeInt(version);
            return true;
        }
        // Every call but getNodes (5) and setServiceConnectedListener (14) names a node first.
        String nodeId = code == 5 || code == 14 ? null : data.readString();
        Watch watch = watches.get(nodeId);
        Status refused = failure != null || code == 5 ? failure
                : watch == null ? new Status(FAILED, "unknown node " + nodeId) : null;
        switch (code) {
            case 2:
                Permission permission = data.readInt() != 0 ? Permission.CREATOR.createFromParcel(data) : null;
                answer(data.readStrongBinder(), IPermissionCheckCallback.Stub.DESCRIPTOR, refused,
                        args -> args.writeInt(watch.grantedPermissions.contains(permission.getName()) ? 1 : 0));
                break;
            case 3:
                Permission[] checked = data.createTypedArray(Permission.CREATOR);
                answer(data.readStrongBinder(), IPermissionsCheckCallback.Stub.DESCRIPTOR, refused, args -> {
                    boolean[] granted = new boolean[checked.length];
                    for (int i = 0; i < checked.length; i++) {
                        granted[i] = watch.grantedPermissions.contains(checked[i].getName());
                    }
                    args.writeBooleanArray(granted);
                });
                break;
            case 4:
                Permission[] requested = data.createTypedArray(Permission.CREATOR);
                answer(data.readStrongBinder(), IPermissionCallback.Stub.DESCRIPTOR, refused, args -> {
                    // The wearer grants what is asked.
                    for (Permission asked : requested) {
                        watch.grantedPermissions.add(asked.getName());
                    }
                    args.writeTypedArray(requested, 0);
                });
                break;
            case 5:
                List<Node> nodes = new ArrayList<>();
                watches.forEach((id, each) -> nodes.add(new Node(id, each.name)));
                answer(data.readStrongBinder(), INodeCallback.Stub.DESCRIPTOR, refused, args -> args.writeTypedList(nodes));
                break;
            case 6:
                answer(data.readStrongBinder(), IWearAppInstalledCallback.Stub.DESCRIPTOR, refused,
                        args -> args.writeInt(watch.wearAppInstalled ? 1 : 0));
                break;
            case 7:
                String packageName = data.readString();
                if (refused == null && !watch.wearAppInstalled) {
                    refused = new Status(FAILED, "the wear app is not installed on " + nodeId);
                } else if (refused == null) {
                    watch.launches.add(packageName);
                }
                answerStatus(data.readStrongBinder(), IWearAppLaunchedCallback.Stub.DESCRIPTOR, refused);
                break;
            case 8:
                DataItem item = readDataItem(data);
                answer(data.readStrongBinder(), IDataCallback.Stub.DESCRIPTOR, refused, args -> {
                    writeParcelable(args, item);
                    writeParcelable(args, watch.data);
                });
                break;
            case 9:
                int type = readDataItem(data).getType();
                IBinder listener = data.readStrongBinder();
                if (listener == null) {
                    watch(nodeId).dataListeners.remove(type);
                } else {
                    watch(nodeId).dataListeners.put(type, listener);
                }
                break;
            case 10:
                watch(nodeId).dataListeners.remove(readDataItem(data).getType());
                break;
            case 11:
                byte[] message = data.createByteArray();
                if (refused == null) {
                    watch.messages.add(message);
                }
                answerStatus(data.readStrongBinder(), IMessageCallback.Stub.DESCRIPTOR, refused);
                break;
            case 12:
            case 13:
                IBinder messageListener = code == 12 ? data.readStrongBinder() : null;
                if (refused == null) {
                    watch.messageListener = messageListener;
                }
                answerStatus(data.readStrongBinder(), IMessageCallback.Stub.DESCRIPTOR, refused);
                break;
            case 14:
                connectedListener = data.readStrongBinder();
                call(connectedListener, "com.xiaomi.xms.wearable.IServiceConnectedListener", 1, args -> { });
                break;
            case 15:
                NotificationData notification = data.readInt() != 0 ? NotificationData.CREATOR.createFromParcel(data) : null;
                if (refused == null) {
                    watch.notifications.add(notification);
                }
                answerStatus(data.readStrongBinder(), INotifyCallback.Stub.DESCRIPTOR, refused);
                break;
        }
        reply.writeNoException();
        return true;
    }

    /**
     * A watch for a call that has no callback to fail: an unknown node fails the transaction.
     */
    private Watch watch(String nodeId) {
        Watch watch = watches.get(nodeId);
        if (watch == null) {
            throw new IllegalArgumentException("unknown node " + nodeId);
        }
        return watch;
    }

    private static DataItem readDataItem(Parcel data) {
        return data.readInt() != 0 ? DataItem.CREATOR.createFromParcel(data) : null;
    }

    private static void writeParcelable(Parcel parcel, Parcelable value) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    /**
     * Answers a callback whose method 1 takes the result that result writes and method 2 a failed
     * Status.
     */
    private static void answer(IBinder callback, String descriptor, Status refused, Consumer<Parcel> result)
            throws RemoteException {
        if (refused != null) {
            call(callback, descriptor, 2, args -> writeParcelable(args, refused));
        } else {
            call(callback, descriptor, 1, result);
        }
    }

    /**
     * Answers a callback whose method 1 takes a Status: success unless refused.
     */
    private static void answerStatus(IBinder callback, String descriptor, Status refused) throws RemoteException {
        call(callback, descriptor, 1, args -> writeParcelable(args, refused == null ? SUCCESS : refused));
    }

    /**
     * Calls a method of a callback binder, one way, with the arguments that args writes.
     */
    private static void call(IBinder callback, String descriptor, int code, Consumer<Parcel> args)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(descriptor);
            args.accept(parcel);
            callback.transact(code, parcel, null, FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }
    }
}
