package com.xiaomi.xms.wearable.taskimpl;

/**
 * A block to update a {@link TaskImpl}'s status.
 */
public class TaskCompletionSource<TResult> {

    public final TaskImpl<TResult> task;

    public TaskCompletionSource() {
        this.task = new TaskImpl<TResult>();
    }

    /**
     * Set this task's status to failed and dispatch to all completion listeners.
     * @param exception the failed result's cause.
     */
    public void setException(Exception exception) {
        // Takes the task's own lock so state change and notification are atomic with addCallback;
        // notifyCompletion re-enters it.
        synchronized (task.lock) {
            // The first setter wins; later results or exceptions are ignored.
            if (task.completed) {
                return;
            }
            // Marked complete before notifying so callbacks see a finished task.
            task.completed = true;
            task.exception = exception;
            task.notifyCompletion();
        }
    }

    /**
     * Set this task's status to success and dispatch to all completion listeners.
     * @param result the result of this task.
     */
    public void setResult(TResult result) {
        synchronized (task.lock) {
            if (task.completed) {
                return;
            }
            task.completed = true;
            task.result = result;
            task.notifyCompletion();
        }
    }

}
