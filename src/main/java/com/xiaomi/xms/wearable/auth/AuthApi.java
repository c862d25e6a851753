package com.xiaomi.xms.wearable.auth;

import android.content.Context;

import com.xiaomi.xms.wearable.BaseApi;
import com.xiaomi.xms.wearable.CheckPermissionTask;
import com.xiaomi.xms.wearable.CheckPermissionsTask;
import com.xiaomi.xms.wearable.RequestPermissionsTask;
import com.xiaomi.xms.wearable.internal.TaskRunner;
import com.xiaomi.xms.wearable.tasks.Task;

/**
 * Entry point for permission queries and requests; each call builds a task on the shared client
 * and runs it.
 */
public class AuthApi extends BaseApi {
    public AuthApi(Context context) {
        super(context);
    }

    /**
     * Fails with IllegalStateException when no auth service is bound.
     */
    public Task<Boolean> checkPermission(String nodeId, Permission permission) {
        return TaskRunner.run(new CheckPermissionTask(apiClient, nodeId, permission));
    }

    /**
     * With no permissions given, an empty array reaches the service.
     */
    public Task<Permission[]> requestPermission(String nodeId, Permission... permissions) {
        return TaskRunner.run(new RequestPermissionsTask(apiClient, nodeId, permissions));
    }

    /**
     * Fails with IllegalStateException when no auth service is bound.
     */
    public Task<boolean[]> checkPermissions(String nodeId, Permission[] permissions) {
        return TaskRunner.run(new CheckPermissionsTask(apiClient, nodeId, permissions));
    }
}
