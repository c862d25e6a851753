/*
 * Deletes a data item on a node: drops the client's local listener for the item's type, asks the
 * wearable service to delete the item, then completes the task with no value once that binder call
 * returns.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.node.DataItem;
import com.xiaomi.xms.wearable.taskimpl.TaskBody;

public class DeleteDataTask extends TaskBody<Void> {
    public final ApiClient apiClient;
    public final DataItem item;
    public final String nodeId;

    public DeleteDataTask(ApiClient apiClient, DataItem item, String nodeId) {
        this.apiClient = apiClient;
        this.item = item;
        this.nodeId = nodeId;
    }

    @Override // com.xiaomi.xms.wearable.taskimpl.TaskBody
    public void call() throws RemoteException {
        this.apiClient.dataListeners.remove(this.item.getType());
        this.apiClient.wearableInterface.deleteData(this.nodeId, this.item);
        this.completionSource.setResult(null);
    }
}
