package com.xiaomi.xms.wearable.taskimpl;

import com.xiaomi.xms.wearable.tasks.Task;

import java.util.concurrent.Executor;

/**
 * {@link Task} facade. Use this to submit tasks.
 */
public class TaskRunner {
    public static final TaskConfig IMMEDIATE = new TaskConfig();

    /**
     * Submits a {@link TaskBody} to the runner.
     * @param taskBody the body of this {@link Task}
     * @return the {@link Task} corresponding to this dispatched {@link TaskBody}.
     */
    public static <TResult> Task<TResult> submit(TaskBody<TResult> taskBody) {
        TaskConfig immediate = IMMEDIATE;
        Executor executor = TaskDispatcher.INSTANCE.backgroundExecutor;

        TaskCompletionSource<TResult> completionSource = new TaskCompletionSource<TResult>();
        // Attached before execute so the body can complete the source when it runs.
        taskBody.completionSource = completionSource;

        try {
            executor.execute(new TaskRunnable(immediate, taskBody, completionSource));
        } catch (Exception e) {
            // If the pool rejects the runnable, the task fails instead of the caller getting an
            // exception.
            completionSource.setException(e);
        }
        // The task may already be complete; listeners added later still fire.
        return completionSource.task;
    }
}
