/*
 * Declares the result of an asynchronous Api call. Callers attach success and failure listeners,
 * optionally on a given executor, and each add method returns the task so that calls can chain;
 * the getters report completion state, result and exception.
 */
package com.xiaomi.xms.wearable.tasks;

import java.util.concurrent.Executor;

/**
 * The pending result of an Api call; it completes once, with a result or an exception.
 */
public abstract class Task<TResult> {
    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener);

    public abstract Exception getException();

    public abstract TResult getResult();

    /**
     * The caller names the exception type X that this getResult may throw.
     */
    public abstract <X extends Throwable> TResult getResult(Class<X> aClass) throws X;

    public abstract boolean isCanceled();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();
}
