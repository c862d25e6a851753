package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.internal.RemoteTask;

/**
 * Reads the bonded node id synchronously from the auth service.
 */
public class GetBondedNodeIdTask extends RemoteTask<Integer> {
    public final ApiClient client;

    public GetBondedNodeIdTask(ApiClient client) {
        this.client = client;
    }

    @Override
    public void execute() throws RemoteException {
        // Without an auth service this throws out of execute instead of failing the task source.
        if (client.authService == null) {
            throw new IllegalStateException("not bond");
        }

        int nodeId = client.authService.getBondedNodeId();
        taskSource.setResult(nodeId);
    }
}
