/*
 * Holds the state of one asynchronous result. TaskCompletionSource sets completed together with
 * result or exception under lock, then calls notifyCompletion, which hands the task to each queued
 * callback. Success and failure listeners are wrapped in SuccessCallback or FailureCallback, which
 * post the listener call to an executor, by default the main-thread executor of TaskDispatcher.
 * Callbacks added after completion are dispatched at once by addCallback.
 */
package com.xiaomi.xms.wearable.taskimpl;

import com.xiaomi.xms.wearable.tasks.OnFailureListener;
import com.xiaomi.xms.wearable.tasks.OnSuccessListener;
import com.xiaomi.xms.wearable.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * {@link Task} default implementation.
 */
public class TaskImpl<TResult> extends Task<TResult> {
    public final Object lock = new Object();
    /**
     * Pending callbacks. notifyCompletion sets this to null after dispatching them, and
     * addCallback never appends once completed is true.
     */
    public List<TaskCallback<TResult>> listeners = new ArrayList<TaskCallback<TResult>>();
    public boolean completed;
    public TResult result;
    public Exception exception;

    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addCallback(new FailureCallback<TResult>(TaskDispatcher.INSTANCE.mainExecutor, listener));
    }

    @Override
    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return addCallback(new FailureCallback<TResult>(executor, listener));
    }

    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addCallback(new SuccessCallback<TResult>(TaskDispatcher.INSTANCE.mainExecutor, listener));
    }

    @Override
    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        return addCallback(new SuccessCallback<TResult>(executor, listener));
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public TResult getResult() {
        // Before completion both fields are null, so this returns null rather than blocking. After
        // a failure the stored exception is wrapped in a RuntimeException.
        synchronized (lock) {
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public <X extends Throwable> TResult getResult(Class<X> aClass) throws X {
        synchronized (lock) {
            // For example, if aClass is IOException and the stored exception is an IOException, it
            // is thrown as it is. Any other stored exception is wrapped.
            if (aClass.isInstance(exception)) {
                throw aClass.cast(exception);
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return completed && exception == null;
        }
    }

    /**
     * Submits a new {@link TaskCallback} to this {@link Task}. If it is already completed,
     * this will dispatch the event.
     * @param callback the callback to add to this {@link Task}.
     * @return the {@link Task} itself.
     */
    public final Task<TResult> addCallback(TaskCallback<TResult> callback) {
        boolean executeNow;
        // Only the completed check and the append need the lock. The callback for an already
        // completed task runs outside it.
        synchronized (lock) {
            executeNow = completed;
            if (!executeNow) {
                listeners.add(callback);
            }
        }
        if (executeNow) {
            callback.onComplete(this);
        }
        return this;
    }


    /**
     * Notify listeners this {@link Task} is completed.
     */
    public final void notifyCompletion() {
        synchronized (lock) {
            // The caller in TaskCompletionSource already holds lock, so a concurrent addCallback
            // waits until this loop ends and then finds completed set to true.
            for(TaskCallback<TResult> callback : listeners) {
                try {
                    callback.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            this.listeners = null;
        }
    }
}
