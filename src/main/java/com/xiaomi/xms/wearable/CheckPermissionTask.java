package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.auth.IPermissionCheckCallback;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.internal.RemoteTask;

/**
 * Asks the auth service whether one permission is granted on a node.
 */
public class CheckPermissionTask extends RemoteTask<Boolean> {
    public final ApiClient client;
    public final String nodeId;
    public final Permission permission;

    public CheckPermissionTask(ApiClient client, String nodeId, Permission permission) {
        this.client = client;
        this.nodeId = nodeId;
        this.permission = permission;
    }

    @Override
    public void execute() throws RemoteException {
        // Throws from execute rather than failing the task when no auth service is bound.
        if (client.authService == null) {
            throw new IllegalStateException("not bond");
        }
        client.authService.checkPermission(nodeId, permission, new IPermissionCheckCallback.Stub() {
            @Override
            public void onFailure(Status status) {
                Exception exception = ExceptionUtil.convertStatusToException(status);
                if (exception != null) {
                    taskSource.setException(exception);
                } else {
                    taskSource.setException(new Exception("checkPermission " + permission.getName() + " failed"));
                }
            }

            @Override
            public void onPermissionGranted(boolean flag) {
                taskSource.setResult(flag);
            }
        });
    }
}
