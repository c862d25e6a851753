package com.xiaomi.xms.wearable;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.xiaomi.xms.wearable.message.OnMessageReceivedListener;
import com.xiaomi.xms.wearable.node.DataItem;
import com.xiaomi.xms.wearable.node.DataSubscribeResult;
import com.xiaomi.xms.wearable.node.IDataListener;
import com.xiaomi.xms.wearable.node.OnDataChangedListener;
import com.xiaomi.xms.wearable.service.OnServiceConnectionListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One Api's binding to the wearable service, which lives in another app. Tasks read it from the
 * shared pool while the main thread connects and disconnects it.
 */
public class ApiClient {
    /**
     * Read by tasks on the pool while the main thread writes it in the connection callbacks, which
     * is why the state fields below are volatile.
     */
    public static final String TAG = "WearableApiClient";

    /**
     * The service is found by the binder's descriptor as its action.
     */
    private static final String ACTION = "com.xiaomi.xms.wearable.IWearableInterface";

    /**
     * Null before the service connects and again after it drops.
     */
    public volatile IWearableInterface wearableInterface;
    /**
     * Starts true, so a client that finds no service or fails to bind stays disconnected.
     */
    public volatile boolean disconnected = true;
    public volatile OnMessageReceivedListener messageListener;
    /**
     * Copy-on-write so the connection callbacks can loop over it while other threads add
     * listeners.
     */
    public final List<OnServiceConnectionListener> serviceConnectionListeners = new CopyOnWriteArrayList<>();

    /**
     * Subscribed listeners by item type.
     */
    public final Map<Integer, OnDataChangedListener> dataListeners = new ConcurrentHashMap<>();

    /**
     * The one listener binder registered for every subscription; it hands each change to the
     * listener stored for the item's type.
     */
    public final IDataListener.Stub dataListener = new IDataListener.Stub() {
        @Override
        public void onDataChanged(String nodeId, DataItem dataItem, Bundle bundle) {
            // A change for an item type with no listener stored is dropped.
            OnDataChangedListener listener = dataListeners.get(dataItem.getType());
            if (listener != null) {
                DataSubscribeResult result = new DataSubscribeResult();
                QueryDataTask.readResult(dataItem, bundle, result);
                listener.onDataChanged(nodeId, dataItem, result);
            }
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The proxy wraps the remote binder as it is. The interface and flag are set before
            // any listener runs, so listeners see the client connected.
            IWearableInterface service = new IWearableInterface.Stub.Proxy(binder);
            wearableInterface = service;
            disconnected = false;
            try {
                // A failed registration is only logged; the client still counts as connected.
                service.setServiceConnectedListener(new ServiceConnectedListener.Stub() {
                });
            } catch (RemoteException e) {
                Log.e(TAG, "setServiceConnectedListener failed", e);
            }
            for (OnServiceConnectionListener listener : serviceConnectionListeners) {
                listener.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared before listeners are told, so a task started from a listener sees no
            // service.
            wearableInterface = null;
            disconnected = true;
            for (OnServiceConnectionListener listener : serviceConnectionListeners) {
                listener.onServiceDisconnected();
            }
        }
    };

    /**
     * Makes a client and binds it to the wearable service at once; without that service it stays
     * disconnected.
     */
    public static ApiClient create(Context context) {
        ApiClient client = new ApiClient();
        // Binding with the application context keeps the binding from holding a short-lived
        // context.
        client.bind(context.getApplicationContext());
        return client;
    }

    private void bind(Context context) {
        Intent intent = new Intent(ACTION);
        // The action is resolved to an explicit component first, because Android only binds
        // services through explicit intents.
        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
        if (info == null) {
            Log.w(TAG, "no wearable service is installed");
            return;
        }
        intent.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
        // BIND_AUTO_CREATE starts the service if needed. A false return is only logged, and the
        // client stays disconnected.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            Log.w(TAG, "cannot bind the wearable service");
        }
    }
}
