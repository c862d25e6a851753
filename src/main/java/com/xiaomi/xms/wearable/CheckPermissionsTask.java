/*
 * Checks several permissions on one node in a single remote call and completes with the boolean
 * array the service returns. It has the same shape as the single-permission check: a guard before
 * the call, then a callback stub that later sets either the array or an exception.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.auth.IPermissionsCheckCallback;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.taskimpl.TaskBody;

public class CheckPermissionsTask extends TaskBody<boolean[]> {
    public final ApiClient client;
    public final String nodeId;
    public final Permission[] permissions;

    public CheckPermissionsTask(ApiClient client, String nodeId, Permission[] permissions) {
        this.client = client;
        this.nodeId = nodeId;
        this.permissions = permissions;
    }

    @Override
    public void call() throws RemoteException {
        // Throws from call rather than failing the completion source when no service is bound.
        if (client.wearableInterface == null) {
            throw new IllegalStateException("not bond");
        }
        client.wearableInterface.checkPermissions(nodeId, permissions, new IPermissionsCheckCallback.Stub() {
            @Override
            public void onFailure(Status status) {
                // When the status maps to no exception, a generic one is used so the task still
                // ends in failure rather than staying open.
                Exception exception = ExceptionUtil.convertStatusToException(status);
                if (exception != null) {
                    completionSource.setException(exception);
                } else {
                    completionSource.setException(new Exception("checkPermission " + permissions + " failed"));
                }
            }

            @Override
            public void onPermissionGranted(boolean[] permissionArray) {
                completionSource.setResult(permissionArray);
            }
        });
    }
}
