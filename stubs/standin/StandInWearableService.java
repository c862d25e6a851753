package standin;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.Status;
import com.xiaomi.xms.wearable.message.IMessageCallback;
import com.xiaomi.xms.wearable.message.IMessageListener;
import com.xiaomi.xms.wearable.node.DataItem;
import com.xiaomi.xms.wearable.node.IDataCallback;
import com.xiaomi.xms.wearable.node.IDataListener;
import com.xiaomi.xms.wearable.node.INodeCallback;
import com.xiaomi.xms.wearable.node.IWearAppInstalledCallback;
import com.xiaomi.xms.wearable.node.IWearAppLaunchedCallback;
import com.xiaomi.xms.wearable.node.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
        data.enforceInterface(DESCRIPTOR);
        IBinder callback;
        String nodeId;
        Status refused;
        switch (code) {
            case 1:
                reply.writeNoException();
                reply.writeInt(version);
                return true;
            case 5:
                callback = data.readStrongBinder();
                if (failure != null) {
                    answerStatus(callback, INodeCallback.Stub.DESCRIPTOR, 2, failure);
                } else {
                    List<Node> nodes = new ArrayList<>();
                    watches.forEach((id, watch) -> nodes.add(new Node(id, watch.name)));
                    call(callback, INodeCallback.Stub.DESCRIPTOR, 1, args -> args.writeTypedList(nodes));
                }
                break;
            case 6:
                nodeId = data.readString();
                callback = data.readStrongBinder();
                refused = refusal(nodeId);
                if (refused != null) {
                    answerStatus(callback, IWearAppInstalledCallback.Stub.DESCRIPTOR, 2, refused);
                } else {
                    boolean installed = watches.get(nodeId).wearAppInstalled;
                    call(callback, IWearAppInstalledCallback.Stub.DESCRIPTOR, 1, args -> args.writeInt(installed ? 1 : 0));
                }
                break;
            case 7:
                nodeId = data.readString();
                String packageName = data.readString();
                callback = data.readStrongBinder();
                refused = refusal(nodeId);
                if (refused == null && !watches.get(nodeId).wearAppInstalled) {
                    refused = new Status(FAILED, "the wear app is not installed on " + nodeId);
                }
                if (refused == null) {
                    watches.get(nodeId).launches.add(packageName);
                }
                answerStatus(callback, IWearAppLaunchedCallback.Stub.DESCRIPTOR, 1, refused == null ? SUCCESS : refused);
                break;
            case 8:
                nodeId = data.readString();
                DataItem item = readDataItem(data);
                callback = data.readStrongBinder();
                refused = refusal(nodeId);
                if (refused != null) {
                    answerStatus(callback, IDataCallback.Stub.DESCRIPTOR, 2, refused);
                } else {
                    Bundle values = watches.get(nodeId).data;
                    call(callback, IDataCallback.Stub.DESCRIPTOR, 1, args -> {
                        writeParcelable(args, item);
                        writeParcelable(args, values);
                    });
                }
                break;
            case 9:
                nodeId = data.readString();
                int type = readDataItem(data).getType();
                IBinder listener = data.readStrongBinder();
                if (listener == null) {
                    watch(nodeId).dataListeners.remove(type);
                } else {
                    watch(nodeId).dataListeners.put(type, listener);
                }
                break;
            case 10:
                nodeId = data.readString();
                watch(nodeId).dataListeners.remove(readDataItem(data).getType());
                break;
            case 11:
                nodeId = data.readString();
                byte[] message = data.createByteArray();
                callback = data.readStrongBinder();
                refused = refusal(nodeId);
                if (refused == null) {
                    watches.get(nodeId).messages.add(message);
                }
                answerStatus(callback, IMessageCallback.Stub.DESCRIPTOR, 1, refused == null ? SUCCESS : refused);
                break;
            case 12:
            case 13:
                nodeId = data.readString();
                IBinder messageListener = code == 12 ? data.readStrongBinder() : null;
                callback = data.readStrongBinder();
                refused = refusal(nodeId);
                if (refused == null) {
                    watches.get(nodeId).messageListener = messageListener;
                }
                answerStatus(callback, IMessageCallback.Stub.DESCRIPTOR, 1, refused == null ? SUCCESS : refused);
                break;
            case 14:
                connectedListener = data.readStrongBinder();
                call(connectedListener, "com.xiaomi.xms.wearable.IServiceConnectedListener", 1, args -> { });
                break;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        return true;
    }

    /**
     * The status that a call for this node fails with, or null when it may go on.
     */
    private Status refusal(String nodeId) {
        if (failure != null) {
            return failure;
        }
        return watches.containsKey(nodeId) ? null : new Status(FAILED, "unknown node " + nodeId);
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
     * Answers a callback method that takes one Status.
     */
    private static void answerStatus(IBinder callback, String descriptor, int code, Status status)
            throws RemoteException {
        call(callback, descriptor, code, args -> writeParcelable(args, status));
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
