/*
 * Asks the bound service to launch an app, given by package name, on a node, and completes with no
 * value on success. call hands over a single callback stub and returns. The reported status alone
 * decides whether the task succeeds or fails.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.taskimpl.TaskBody;
import com.xiaomi.xms.wearable.node.IWearAppLaunchedCallback;

public class LaunchWearAppTask extends TaskBody<Void> {
    public final ApiClient client;
    public final String nodeId;
    public final String packageName;

    public LaunchWearAppTask(ApiClient client, String nodeId, String packageName) {
        this.client = client;
        this.nodeId = nodeId;
        this.packageName = packageName;
    }

    @Override
    public void call() throws RemoteException {
        client.wearableInterface.launchWearApp(nodeId, packageName, new IWearAppLaunchedCallback.Stub() {
            // One callback carries both outcomes, so the status is tested here. Success completes
            // with null, since the Void result holds no value, and any other status becomes an
            // exception.
            @Override
            public void onWearAppLaunched(Status status) {
                if (status.isSuccess()) {
                    completionSource.setResult(null);
                } else {
                    // If the failed status maps to no exception, a generic launch failure is set
                    // instead.
                    Exception exception = ExceptionUtil.convertStatusToException(status);
                    if (exception != null) {
                        completionSource.setException(exception);
                    } else {
                        completionSource.setException(new Exception("launchWearApp failed"));
                    }
                }
            }
        });
    }
}
