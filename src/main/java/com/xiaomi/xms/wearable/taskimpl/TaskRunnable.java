/*
 * Runs a task body on a background thread. Any exception it throws fails the task, while success
 * is set by the body itself.
 */
package com.xiaomi.xms.wearable.taskimpl;

/**
 * The dispatcher of {@link TaskBody}.
 */
public class TaskRunnable implements Runnable {
    public final TaskBody body;
    public final TaskCompletionSource completionSource;

    public TaskRunnable(TaskConfig config, TaskBody body, TaskCompletionSource completionSource) {
        this.body = body;
        this.completionSource = completionSource;
    }


    @Override
    public void run() {
        try {
            body.run();
        } catch (Exception e) {
            // If the body already set a result, setException returns without change because the
            // task is complete.
            completionSource.setException(e);
        }
    }
}
