/*
 * Turns a completed task into one call of an OnSuccessListener: if the task succeeded, the
 * listener runs on the given executor with the task's result, and a failed task is ignored.
 */
package com.xiaomi.xms.wearable.taskimpl;

import com.xiaomi.xms.wearable.tasks.OnSuccessListener;
import com.xiaomi.xms.wearable.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Internal {@link TaskCallback} implemented by a {@link OnSuccessListener}.
 */
public class SuccessCallback<TResult> implements TaskCallback<TResult> {
	public OnSuccessListener<? super TResult> listener;

	public Executor executor;

	public final Object lock = new Object();

	public SuccessCallback(Executor executor, OnSuccessListener<? super TResult> listener) {
		this.listener = listener;
		this.executor = executor;
	}

	@Override
	public void onComplete(final Task<TResult> task) {
		if (task.isSuccessful()) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					synchronized (lock) {
						if (listener != null) {
							// This runs on the executor's thread, and because the task succeeded
							// its exception is null, so getResult returns the result rather than
							// throwing.
							listener.onSuccess(task.getResult());
						}
					}
				}
			});
		}
	}
}
