/*
 * Queries one data item on a node and completes the task with the decoded value. call only starts
 * the binder request; the task is completed later from the IDataCallback, either on onResult with
 * a DataQueryResult filled in by readResult, or on onFailure with an exception built from the
 * returned Status.
 */
package com.xiaomi.xms.wearable;

import android.os.Bundle;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.node.DataItem;
import com.xiaomi.xms.wearable.node.DataQueryResult;
import com.xiaomi.xms.wearable.node.IDataCallback;
import com.xiaomi.xms.wearable.taskimpl.TaskBody;

public class QueryDataTask extends TaskBody<DataQueryResult> {
    public final ApiClient apiClient;
    public final DataItem item;
    public final String nodeId;

    public QueryDataTask(ApiClient apiClient, String nodeId, DataItem item) {
        this.apiClient = apiClient;
        this.nodeId = nodeId;
        this.item = item;
    }

    @Override // com.xiaomi.xms.wearable.taskimpl.TaskBody
    public void call() throws RemoteException {
        this.apiClient.wearableInterface.queryData(this.nodeId, this.item, new IDataCallback.Stub() {
            @Override // com.xiaomi.xms.wearable.node.IDataCallback
            public void onFailure(Status status) {
                // convertStatusToException can yield null; the generic fallback keeps a failed
                // query from leaving the task uncompleted.
                Exception exception = ExceptionUtil.convertStatusToException(status);
                if (exception != null) {
                    QueryDataTask.this.completionSource.setException(exception);
                } else {
                    QueryDataTask.this.completionSource.setException(new Exception("query failed"));
                }
            }

            @Override // com.xiaomi.xms.wearable.node.IDataCallback
            public void onResult(DataItem dataItem, Bundle bundle) {
                // The result starts with default field values; readResult sets only the one field
                // that matches the item's type.
                DataQueryResult dataQueryResult = new DataQueryResult();
                readResult(dataItem, bundle, dataQueryResult);
                QueryDataTask.this.completionSource.setResult(dataQueryResult);
            }
        });
    }

    /**
     * Reads the value of the given item's type from the service's bundle; a query and a data
     * change are read alike.
     */
    static void readResult(DataItem dataItem, Bundle bundle, DataQueryResult dataQueryResult) {
        if (dataItem.getType() == DataItem.ITEM_CONNECTION.getType()) {
            // Connection is an int flag, not a boolean: only 1 means connected, so a missing key
            // (default 0) or a value such as 2 gives false.
            dataQueryResult.isConnected = bundle.getInt("connection_status", 0) == 1;
        } else if (dataItem.getType() == DataItem.ITEM_CHARGING.getType()) {
            // Bundle.getBoolean returns false when the key is missing, so an absent status reads
            // as not charging; the sleep and wearing branches behave the same way.
            dataQueryResult.isCharging = bundle.getBoolean("charging_status");
        } else if (dataItem.getType() == DataItem.ITEM_SLEEP.getType()) {
            dataQueryResult.isSleeping = bundle.getBoolean("sleep_status");
        } else if (dataItem.getType() == DataItem.ITEM_WEARING.getType()) {
            dataQueryResult.isWearing = bundle.getBoolean("wearing_status");
        } else if (dataItem.getType() == DataItem.ITEM_BATTERY.getType()) {
            // A missing battery key reads as 0, and an item of any other type leaves every field
            // at its default.
            dataQueryResult.battery = bundle.getInt("battery_status");
        }
    }
}
