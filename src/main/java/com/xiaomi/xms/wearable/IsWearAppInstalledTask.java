package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.internal.RemoteTask;
import com.xiaomi.xms.wearable.node.IWearAppInstalledCallback;

/**
 * Asks whether the wear app is installed on the given node.
 */
public class IsWearAppInstalledTask extends RemoteTask<Boolean> {
    public final ApiClient client;
    public final String nodeId;

    public IsWearAppInstalledTask(ApiClient client, String nodeId) {
        this.client = client;
        this.nodeId = nodeId;
    }

    @Override
    public void execute() throws RemoteException {
        client.service.isWearAppInstalled(nodeId, new IWearAppInstalledCallback.Stub() {
            @Override
            public void onFailure(Status status) {
                // Failures with no mapped exception get a generic one so the task always
                // completes.
                Exception exception = ExceptionUtil.convertStatusToException(status);
                if (exception != null) {
                    taskSource.setException(exception);
                } else {
                    taskSource.setException(new Exception("get isWearAppInstalled failed"));
                }
            }

            @Override
            public void onWearAppInstalled(boolean installed) {
                taskSource.setResult(installed);
            }
        });
    }
}
