/*
 * Turns a completed task into one call of an OnFailureListener: if the task failed, the listener
 * runs on the given executor with the task's exception, and a successful task is ignored.
 */
package com.xiaomi.xms.wearable.taskimpl;

import com.xiaomi.xms.wearable.tasks.OnFailureListener;
import com.xiaomi.xms.wearable.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Internal {@link TaskCallback} implemented by a {@link OnFailureListener}.
 */
public class FailureCallback<TResult> implements TaskCallback<TResult> {
	public final Object lock = new Object();

	public OnFailureListener listener;

	public Executor executor;

	public FailureCallback(Executor executor, OnFailureListener listener) {
		this.listener = listener;
		this.executor = executor;
	}

	@Override
	public final void onComplete(final Task<TResult> task) {
		if (!task.isSuccessful()) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					// The null check runs under lock, so a listener set to null under the same
					// lock is not called.
					synchronized (lock) {
						if (listener != null) {
							listener.onFailure(task.getException());
						}
					}
				}
			});
		}
	}
}
