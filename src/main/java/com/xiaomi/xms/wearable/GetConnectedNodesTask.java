/*
 * Fetches the node list from the bound wearable service and completes with it. call only registers
 * the callback stub with getNodes and returns. The stub later sets the list on onNodesConnected or
 * an exception on onFailure.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.taskimpl.TaskBody;
import com.xiaomi.xms.wearable.node.INodeCallback;
import com.xiaomi.xms.wearable.node.Node;

import java.util.List;

public class GetConnectedNodesTask extends TaskBody<List<Node>> {
    public final ApiClient client;

    public GetConnectedNodesTask(ApiClient client) {
        this.client = client;
    }

    @Override
    public void call() throws RemoteException {
        client.wearableInterface.getNodes(new INodeCallback.Stub() {
            @Override
            public void onFailure(Status status) {
                // A null from the converter means the status has no mapped exception, and the
                // fallback message keeps the failure reported.
                Exception exception = ExceptionUtil.convertStatusToException(status);
                if (exception != null) {
                    completionSource.setException(exception);
                } else {
                    completionSource.setException(new Exception("getConnectedNodes failed"));
                }
            }

            @Override
            public void onNodesConnected(List<Node> nodes) {
                // The list is passed on as received, with no filtering or copying here.
                completionSource.setResult(nodes);
            }
        });
    }
}
