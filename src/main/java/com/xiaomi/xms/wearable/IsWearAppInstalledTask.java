/*
 * Asks the bound service whether the wear app is installed on a given node and completes with that
 * flag. call passes the node id and a callback stub to the service and returns. The stub later
 * completes completionSource with the Boolean or with an exception.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.taskimpl.TaskBody;
import com.xiaomi.xms.wearable.node.IWearAppInstalledCallback;

public class IsWearAppInstalledTask extends TaskBody<Boolean> {
    public final ApiClient client;
    public final String nodeId;

    public IsWearAppInstalledTask(ApiClient client, String nodeId) {
        this.client = client;
        this.nodeId = nodeId;
    }

    @Override
    public void call() throws RemoteException {
        client.wearableInterface.isWearAppInstalled(nodeId, new IWearAppInstalledCallback.Stub() {
            @Override
            public void onFailure(Status status) {
                // Unmapped statuses still fail the task, through a generic exception.
                Exception exception = ExceptionUtil.convertStatusToException(status);
                if (exception != null) {
                    completionSource.setException(exception);
                } else {
                    completionSource.setException(new Exception("get isWearAppInstalled failed"));
                }
            }

            @Override
            public void onWearAppInstalled(boolean installed) {
                // A false answer is a successful result, so callers must read the value rather
                // than rely on failure.
                completionSource.setResult(installed);
            }
        });
    }
}
