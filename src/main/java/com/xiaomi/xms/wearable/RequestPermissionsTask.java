/*
 * Sends a permission request for a node to the bound service and turns the reply into the task's
 * result or failure. call hands over the request and a callback stub, then returns. The stub later
 * completes completionSource from onFailure or onPermissionGranted.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.auth.IPermissionCallback;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.taskimpl.TaskBody;

/**
 * Asks the service to grant permissions on a node; the result is the permissions the service
 * returns.
 */
public class RequestPermissionsTask extends TaskBody<Permission[]> {
    public final ApiClient client;
    public final String nodeId;
    public final Permission[] permissions;

    public RequestPermissionsTask(ApiClient client, String nodeId, Permission[] permissions) {
        this.client = client;
        this.nodeId = nodeId;
        this.permissions = permissions;
    }

    @Override
    public void call() throws RemoteException {
        // Unlike the check tasks, this has no "not bond" guard.
        client.wearableInterface.requestPermissions(nodeId, permissions, new IPermissionCallback.Stub() {
            @Override
            public void onFailure(Status status) {
                // A status with no mapped exception still fails the task, through a generic
                // request failure.
                Exception exception = ExceptionUtil.convertStatusToException(status);
                if (exception != null) {
                    completionSource.setException(exception);
                } else {
                    completionSource.setException(new Exception("requestPermissions failed"));
                }
            }

            @Override
            public void onPermissionGranted(Permission[] permissionArray) {
                // A null or empty reply counts as a refusal, so a successful result always holds
                // at least one permission. For example, a reply of length 0 fails with "permission
                // denied" instead of completing with an empty array.
                if (permissionArray == null || permissionArray.length == 0) {
                    completionSource.setException(new Exception("permission denied"));
                } else {
                    completionSource.setResult(permissionArray);
                }
            }
        });
    }
}
