package com.xiaomi.xms.wearable.taskimpl;

import android.os.RemoteException;

public abstract class TaskBody<TResult> implements Runnable {
	/**
	 * Set by TaskRunner.submit before the body runs.
	 */
	public TaskCompletionSource<TResult> completionSource;

	// Any failure of call() is rethrown unchecked so the TaskRunnable can report it.
	@Override
	public void run() {
		try {
			call();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Must finish by calling setResult or setException on completionSource.
	 */
	public abstract void call() throws RemoteException;
}
