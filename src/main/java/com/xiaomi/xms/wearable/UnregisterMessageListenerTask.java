/*
 * Removes a path's message registration from the bound service and clears the listener recorded on
 * the shared ApiClient. This undoes the registration task, and its state check mirrors that task's
 * check. The outcome arrives on one callback stub.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.taskimpl.TaskBody;
import com.xiaomi.xms.wearable.message.IMessageCallback;

public class UnregisterMessageListenerTask extends TaskBody<Void> {
    public final ApiClient client;
    public final String path;

    public UnregisterMessageListenerTask(ApiClient client, String path) {
        this.client = client;
        this.path = path;
    }

    @Override
    public void call() throws RemoteException {
        // Without a recorded listener the request fails through the completion source and the
        // service is not contacted. The path is not compared with the one used to register.
        if (client.messageListener == null) {
            completionSource.setException(new IllegalStateException("you have not registered"));
            return;
        }
        client.wearableInterface.unregisterMessageCallback(path, new IMessageCallback.Stub() {
            @Override
            public void onMessageSent(Status status) {
                if (status.isSuccess()) {
                    // The field is cleared only on success. After a failed removal the client
                    // still counts as registered, and a new registration fails until removal
                    // succeeds.
                    client.messageListener = null;
                    UnregisterMessageListenerTask.this.completionSource.setResult(null);
                } else {
                    Exception exception = ExceptionUtil.convertStatusToException(status);
                    if (exception != null) {
                        UnregisterMessageListenerTask.this.completionSource.setException(exception);
                    } else {
                        UnregisterMessageListenerTask.this.completionSource.setException(new Exception("unregisterMessageListener failed"));
                    }
                }
            }
        });
    }
}
