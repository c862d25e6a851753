package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.taskimpl.TaskBody;

/**
 * Reads the service's version, its api level, synchronously.
 */
public class GetServiceApiLevelTask extends TaskBody<Integer> {
    public final ApiClient client;

    public GetServiceApiLevelTask(ApiClient client) {
        this.client = client;
    }

    @Override
    public void call() throws RemoteException {
        // Without a service this throws out of call instead of failing the completion source.
        if (client.wearableInterface == null) {
            throw new IllegalStateException("not bond");
        }

        // A RemoteException from getVersion also leaves call rather than failing the completion
        // source.
        int version = client.wearableInterface.getVersion();
        completionSource.setResult(version);
    }
}
