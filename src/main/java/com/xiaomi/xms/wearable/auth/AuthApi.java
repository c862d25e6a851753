/*
 * Exposes permission checks and requests as Task objects. Each method wraps its arguments and the
 * inherited apiClient in a task body, hands it to TaskRunner.submit and returns the Task. The
 * remote work and the final result come from the task bodies' callbacks.
 */
package com.xiaomi.xms.wearable.auth;

import android.content.Context;

import com.xiaomi.xms.wearable.WearableApi;
import com.xiaomi.xms.wearable.CheckPermissionTask;
import com.xiaomi.xms.wearable.CheckPermissionsTask;
import com.xiaomi.xms.wearable.RequestPermissionsTask;
import com.xiaomi.xms.wearable.taskimpl.TaskRunner;
import com.xiaomi.xms.wearable.tasks.Task;

public class AuthApi extends WearableApi {
    public AuthApi(Context context) {
        super(context);
    }

    /**
     * Fails with IllegalStateException when no service is bound.
     */
    public Task<Boolean> checkPermission(String nodeId, Permission permission) {
        return TaskRunner.submit(new CheckPermissionTask(apiClient, nodeId, permission));
    }

    /**
     * Varargs lets callers list permissions one by one. Passing none sends an empty array. An
     * empty or null reply fails the task with "permission denied".
     */
    public Task<Permission[]> requestPermission(String nodeId, Permission... permissions) {
        return TaskRunner.submit(new RequestPermissionsTask(apiClient, nodeId, permissions));
    }

    /**
     * Fails with IllegalStateException when no service is bound.
     */
    public Task<boolean[]> checkPermissions(String nodeId, Permission[] permissions) {
        // Result order follows whatever array the service returns.
        return TaskRunner.submit(new CheckPermissionsTask(apiClient, nodeId, permissions));
    }
}
