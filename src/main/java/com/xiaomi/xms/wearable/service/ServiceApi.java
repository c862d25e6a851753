package com.xiaomi.xms.wearable.service;

import android.content.Context;

import com.xiaomi.xms.wearable.GetServiceApiLevelTask;
import com.xiaomi.xms.wearable.WearableApi;
import com.xiaomi.xms.wearable.taskimpl.TaskRunner;
import com.xiaomi.xms.wearable.tasks.Task;

/**
 * Service manager
 */
public class ServiceApi extends WearableApi {

	public ServiceApi(Context context) {
		super(context);
	}

	/**
	 * Get wearable supports api level.
	 * @return the wearable supports api level.
	 */
	public Task<Integer> getServiceApiLevel() {
		return TaskRunner.submit(new GetServiceApiLevelTask(apiClient));
	}

	/**
	 * Adds a service connection listener; it is notified at once if the service is already connected.
	 * @param listener the listener to add
	 */
	public void registerServiceConnectionListener(OnServiceConnectionListener listener) {
		// The listener is added before the check, so it also receives every later connection
		// event.
		apiClient.serviceConnectionListeners.add(listener);
		// Connected here means not marked disconnected and holding a service reference.
		if (!apiClient.disconnected && apiClient.wearableInterface != null) {
			// Runs on the caller's thread right away, not through an executor.
			listener.onServiceConnected();
		}
	}

	/**
	 * remove added listener from api
	 * @param listener the listener to remove
	 */
	public void unregisterServiceConnectionListener(OnServiceConnectionListener listener) {
		apiClient.serviceConnectionListeners.remove(listener);
	}
}
