/*
 * Exposes message sending and single-listener registration as Tasks. Each is built on the
 * inherited apiClient and submitted to TaskRunner.
 */
package com.xiaomi.xms.wearable.message;

import android.content.Context;

import com.xiaomi.xms.wearable.WearableApi;
import com.xiaomi.xms.wearable.SendMessageTask;
import com.xiaomi.xms.wearable.RegisterMessageListenerTask;
import com.xiaomi.xms.wearable.UnregisterMessageListenerTask;
import com.xiaomi.xms.wearable.taskimpl.TaskRunner;
import com.xiaomi.xms.wearable.tasks.Task;

public class MessageApi extends WearableApi {
    public MessageApi(Context context) {
        super(context);
    }

    /**
     * The client holds only one listener. A second call fails until removeListener succeeds,
     * whatever path is given.
     */
    public Task<Void> addListener(String path, OnMessageReceivedListener listener) {
        return TaskRunner.submit(new RegisterMessageListenerTask(apiClient, path, listener));
    }
    
    /**
     * The path goes to the service but is not checked against the registered one.
     */
    public Task<Void> removeListener(String path) {
        return TaskRunner.submit(new UnregisterMessageListenerTask(apiClient, path));
    }


    /**
     * The message is sent as raw bytes to the given node.
     */
    public Task<Void> sendMessage(String nodeId, byte[] message) {
        return TaskRunner.submit(new SendMessageTask(apiClient, nodeId, message));
    }
}
