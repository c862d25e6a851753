/*
 * Sends a byte message to a node and completes the task from the service's IMessageCallback: with
 * no value when the Status reports success, otherwise with an exception derived from that Status.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.message.IMessageCallback;
import com.xiaomi.xms.wearable.taskimpl.TaskBody;

public class SendMessageTask extends TaskBody<Void> {
    public final ApiClient apiClient;
    public final byte[] message;
    public final String nodeId;

    public SendMessageTask(ApiClient apiClient, String nodeId, byte[] message) {
        this.apiClient = apiClient;
        this.nodeId = nodeId;
        this.message = message;
    }

    @Override // com.xiaomi.xms.wearable.taskimpl.TaskBody
    public void call() throws RemoteException {
        this.apiClient.wearableInterface.sendMessage(this.nodeId, this.message, new IMessageCallback.Stub() {
            @Override // com.xiaomi.xms.wearable.message.IMessageCallback
            public void onMessageSent(Status status) {
                if (status.isSuccess()) {
                    SendMessageTask.this.completionSource.setResult(null);
                    // The early return keeps a successful send off the exception path, so the task
                    // is completed once.
                    return;
                }
                Exception exception = ExceptionUtil.convertStatusToException(status);
                if (exception != null) {
                    SendMessageTask.this.completionSource.setException(exception);
                } else {
                    // Covers a null from convertStatusToException, so a failed send still ends the
                    // task with an error.
                    SendMessageTask.this.completionSource.setException(new Exception("sendMessage failed"));
                }
            }
        });
    }
}
