package com.xiaomi.xms.wearable.tasks;

/**
 * Called with the result when a {@link Task} succeeds.
 */
public interface OnSuccessListener<TResult> {
    /**
     * The result can be null where the service sent none.
     */
    void onSuccess(TResult result);
}
