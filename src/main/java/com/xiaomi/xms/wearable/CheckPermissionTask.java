/*
 * Checks one permission on one node through the bound wearable service and completes the inherited
 * completionSource with the answer. The constructor only stores its arguments. call makes the
 * remote request and returns at once. The outcome arrives later on the callback stub, which sets
 * either a Boolean result or an exception.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.auth.IPermissionCheckCallback;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.taskimpl.TaskBody;

/**
 * Asks the service whether one permission is granted on a node.
 */
public class CheckPermissionTask extends TaskBody<Boolean> {
    public final ApiClient client;
    public final String nodeId;
    public final Permission permission;

    public CheckPermissionTask(ApiClient client, String nodeId, Permission permission) {
        this.client = client;
        this.nodeId = nodeId;
        this.permission = permission;
    }

    @Override
    public void call() throws RemoteException {
        // Throws from call rather than failing the completion source when no service is bound.
        if (client.wearableInterface == null) {
            throw new IllegalStateException("not bond");
        }
        // The stub's two methods are where completionSource gets completed. onPermissionGranted
        // passes the service's flag through unchanged, so false is a successful result, not a
        // failure.
        client.wearableInterface.checkPermission(nodeId, permission, new IPermissionCheckCallback.Stub() {
            @Override
            public void onFailure(Status status) {
                // The converter returns null when a status has no mapped exception, so a generic
                // exception naming the permission is used and the task still fails.
                Exception exception = ExceptionUtil.convertStatusToException(status);
                if (exception != null) {
                    completionSource.setException(exception);
                } else {
                    completionSource.setException(new Exception("checkPermission " + permission.getName() + " failed"));
                }
            }

            @Override
            public void onPermissionGranted(boolean flag) {
                completionSource.setResult(flag);
            }
        });
    }
}
