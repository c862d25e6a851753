package com.xiaomi.xms.wearable.notify;

import android.content.Context;

import com.xiaomi.xms.wearable.SendNotificationTask;
import com.xiaomi.xms.wearable.Status;
import com.xiaomi.xms.wearable.WearableApi;
import com.xiaomi.xms.wearable.taskimpl.TaskRunner;
import com.xiaomi.xms.wearable.tasks.Task;

/**
 * notification manager
 */
public class NotifyApi extends WearableApi {

	public NotifyApi(Context context) {
		super(context);
	}

	/**
	 * Sends a notification to the watch.
	 *
	 * @param nodeId the node ID
	 * @param title the title of this notification
	 * @param text  the text of this notification
	 * @return one task to monitor the send result
	 */
	public Task<Status> sendNotify(String nodeId, String title, String text) {
		// SendNotificationTask takes title and text first and the node ID last, unlike this
		// method's parameter order.
		return TaskRunner.submit(new SendNotificationTask(apiClient, title, text, nodeId));
	}
}
