/*
 * Registers one message listener for a path with the bound service and records it on the shared
 * ApiClient. The client's messageListener field is the shared state: it must be null for call to
 * go on, it is set only when the service reports success, and UnregisterMessageListenerTask clears
 * it. addListener and removeListener therefore have to alternate. Incoming messages reach a
 * service-side stub that forwards them to the caller's listener.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.taskimpl.TaskBody;
import com.xiaomi.xms.wearable.message.IMessageCallback;
import com.xiaomi.xms.wearable.message.IMessageListener;
import com.xiaomi.xms.wearable.message.OnMessageReceivedListener;

public class RegisterMessageListenerTask extends TaskBody<Void> {
    public final ApiClient client;
    public final String path;
    public final OnMessageReceivedListener listener;

    public RegisterMessageListenerTask(ApiClient client, String path, OnMessageReceivedListener listener) {
        this.client = client;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void call() throws RemoteException {
        // A second registration fails through the completion source rather than by throwing, and
        // the service is not contacted.
        if (client.messageListener != null) {
            completionSource.setException(new IllegalStateException("you have registered"));
            return;
        }
        // Two stubs are passed: the first receives messages, the second reports whether the
        // registration itself worked.
        client.wearableInterface.addMessageListener(path, new IMessageListener.Stub() {
            @Override
            public void onMessageReceived(String path, byte[] data) {
                // The path given here is the one the service sends, and it shadows the field of
                // the same name.
                listener.onMessageReceived(path, data);
            }
        }, new IMessageCallback.Stub() {
            @Override
            public void onMessageSent(Status status) {
                if (status.isSuccess()) {
                    // Recording the listener only after success leaves messageListener null on
                    // failure, so a failed attempt can be retried.
                    RegisterMessageListenerTask.this.client.messageListener = listener;
                    RegisterMessageListenerTask.this.completionSource.setResult(null);
                } else {
                    Exception exception = ExceptionUtil.convertStatusToException(status);
                    if (exception != null) {
                        RegisterMessageListenerTask.this.completionSource.setException(exception);
                    } else {
                        RegisterMessageListenerTask.this.completionSource.setException(new Exception("registerMessageListener failed"));
                    }
                }
            }
        });
    }
}
