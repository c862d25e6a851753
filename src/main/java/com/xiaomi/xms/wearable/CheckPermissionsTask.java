package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.auth.IPermissionsCheckCallback;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.internal.RemoteTask;

/**
 * Checks several permissions on a node at once.
 */
public class CheckPermissionsTask extends RemoteTask<boolean[]> {
    public final ApiClient client;
    public final String nodeId;
    public final Permission[] permissions;

    public CheckPermissionsTask(ApiClient client, String nodeId, Permission[] permissions) {
        this.client = client;
        this.nodeId = nodeId;
        this.permissions = permissions;
    }

    @Override
    public void execute() throws RemoteException {
        // Throws from execute rather than failing the task when no auth service is bound.
        if (client.authService == null) {
            throw new IllegalStateException("not bond");
        }
        client.authService.checkPermissions(nodeId, permissions, new IPermissionsCheckCallback.Stub() {
            @Override
            public void onFailure(Status status) {
                Exception exception = ExceptionUtil.convertStatusToException(status);
                if (exception != null) {
                    taskSource.setException(exception);
                } else {
                    // The message uses the array's default string form, not the permission names.
                    taskSource.setException(new Exception("checkPermission " + permissions + " failed"));
                }
            }

            @Override
            public void onPermissionGranted(boolean[] permissionArray) {
                taskSource.setResult(permissionArray);
            }
        });
    }
}
