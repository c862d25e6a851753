package com.xiaomi.xms.wearable.tasks;

/**
 * Called with the cause when a {@link Task} fails.
 */
public interface OnFailureListener {
    /**
     * The exception is never the only clue: its cause can hold the original error.
     */
    void onFailure(Exception exception);
}
