/*
 * Sends a notification with a title and message to one node through the bound service and
 * completes with the service's Status. call builds the payload, passes it and a callback stub to
 * the service, and returns. The stub then sets the result or an exception.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.taskimpl.TaskBody;
import com.xiaomi.xms.wearable.notify.INotifyCallback;
import com.xiaomi.xms.wearable.notify.NotificationData;

public class SendNotificationTask extends TaskBody<Status> {
    public final ApiClient client;
    public final String title;
    public final String message;
    public final String nodeId;

    public SendNotificationTask(ApiClient client, String title, String message, String nodeId) {
        this.client = client;
        this.title = title;
        this.message = message;
        this.nodeId = nodeId;
    }

    @Override
    public void call() throws RemoteException {
        // Only title and message go into the NotificationData; nodeId is passed to the service as
        // a separate argument.
        NotificationData notificationData = new NotificationData();
        notificationData.setTitle(title);
        notificationData.setMessage(message);
        client.wearableInterface.sendNotification(nodeId, notificationData, new INotifyCallback.Stub() {
            @Override
            public void onResult(Status status) {
                // On success the Status object itself becomes the result, so callers get the
                // service's status rather than a plain flag.
                if (status.isSuccess()) {
                    completionSource.setResult(status);
                } else {
                    // A failed status that maps to no exception falls back to a generic send
                    // failure.
                    Exception exception = ExceptionUtil.convertStatusToException(status);
                    if (exception != null) {
                        completionSource.setException(exception);
                    } else {
                        completionSource.setException(new Exception("send Notification failed"));
                    }
                }
            }
        });
    }
}
