package com.xiaomi.xms.wearable.node;

import android.content.Context;

import com.xiaomi.xms.wearable.DeleteDataTask;
import com.xiaomi.xms.wearable.GetConnectedNodesTask;
import com.xiaomi.xms.wearable.IsWearAppInstalledTask;
import com.xiaomi.xms.wearable.LaunchWearAppTask;
import com.xiaomi.xms.wearable.QueryDataTask;
import com.xiaomi.xms.wearable.RegisterDataListenerTask;
import com.xiaomi.xms.wearable.WearableApi;
import com.xiaomi.xms.wearable.taskimpl.TaskRunner;
import com.xiaomi.xms.wearable.tasks.Task;

import java.util.List;

/**
 * Node manager Api
 */
public class NodeApi extends WearableApi {

	public NodeApi(Context context) {
		super(context);
	}

	/**
	 * Gets the remote nodes that are connected currently.
	 *
	 * @return one task to return the remote nodes list.
	 */
	public Task<List<Node>> getConnectedNodes() {
		// Returns at once; the work runs on the shared background pool and the result arrives
		// through the returned Task.
		return TaskRunner.submit(new GetConnectedNodesTask(apiClient));
	}

	/**
	 * Gets the watch install status
	 *
	 * @param nodeId the device ID
	 * @return task to return the watch install status
	 */
	public Task<Boolean> isWearAppInstalled(String nodeId) {
		return TaskRunner.submit(new IsWearAppInstalledTask(apiClient, nodeId));
	}

	/**
	 * Launches your wear app on the device
	 * @param nodeId the device ID
	 * @return task to return the result of whether successful or not
	 */
	public Task<Void> launchWearApp(String nodeId, String packageName) {
		return TaskRunner.submit(new LaunchWearAppTask(apiClient, nodeId, packageName));
	}


	/**
	 * Queries the given data item.
	 * @return a task which will contain a {@link DataQueryResult} object
	 */
	public Task<DataQueryResult> query(String nodeId, DataItem item) {
		return TaskRunner.submit(new QueryDataTask(apiClient, nodeId, item));
	}

	/**
	 * Subscribes to changes of the given {@link DataItem}.
	 *
	 * @param listener    called when the data changes.
	 * @return a Task which completes when the subscription is done
	 */
	public Task<Void> subscribe(String nodeId, DataItem item, OnDataChangedListener listener) {
		// The returned Task only reports whether subscribing worked; later changes reach the
		// caller through the listener.
		return TaskRunner.submit(new RegisterDataListenerTask(apiClient, nodeId, item, listener));
	}

	/**
	 * Cancels the subscription to the given {@link DataItem}.
	 * @return a Task which completes when the subscription is cancelled
	 */
	public Task<Void> unsubscribe(String nodeId, DataItem item) {
		// DeleteDataTask takes the item before the node ID, the reverse of the order used by query
		// and subscribe.
		return TaskRunner.submit(new DeleteDataTask(apiClient, item, nodeId));
	}

}
