package com.xiaomi.xms.wearable.taskimpl;

import com.xiaomi.xms.wearable.tasks.Task;

/**
 * An internal callback of the status when a {@link Task} is completed.
 */
public interface TaskCallback<TResult> {
    /**
     * Dispatches this event.
     * @param task the status of this {@link Task}
     */
    void onComplete(Task<TResult> task);
}
