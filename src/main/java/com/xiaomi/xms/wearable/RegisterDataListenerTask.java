/*
 * Registers a change listener for one data item: the service gets the client's shared dataListener
 * binder, and the caller's listener is kept locally under the item's type, the key DeleteDataTask
 * removes.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.node.DataItem;
import com.xiaomi.xms.wearable.node.OnDataChangedListener;
import com.xiaomi.xms.wearable.taskimpl.TaskBody;

public class RegisterDataListenerTask extends TaskBody<Void> {
    public final ApiClient apiClient;
    public final String nodeId;
    public final DataItem item;
    public final OnDataChangedListener listener;

    public RegisterDataListenerTask(ApiClient apiClient, String nodeId, DataItem item, OnDataChangedListener listener) {
        this.apiClient = apiClient;
        this.nodeId = nodeId;
        this.item = item;
        this.listener = listener;
    }

    @Override // com.xiaomi.xms.wearable.taskimpl.TaskBody
    public void call() throws RemoteException {
        this.apiClient.wearableInterface.registerDataListener(this.nodeId, this.item, this.apiClient.dataListener);
        // Runs only after the binder call returns without throwing, so a failed registration
        // leaves no local entry.
        this.apiClient.dataListeners.put(this.item.getType(), this.listener);
        this.completionSource.setResult(null);
    }
}
