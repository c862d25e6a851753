package com.xiaomi.xms.wearable.taskimpl;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Internal singleton dispatcher for {@link TaskRunnable}.
 */
public class TaskDispatcher {
    public static final TaskDispatcher INSTANCE = new TaskDispatcher();

    /**
     * Default executor for task callbacks, running on the main thread.
     */
    public final Executor mainExecutor;

    /**
     * The {@link java.util.concurrent.ThreadPoolExecutor} used to run submitted {@link TaskRunnable}s.
     */
    public final ExecutorService backgroundExecutor;

    public TaskDispatcher() {
        // One pool shared by every submitted task, created when this class first loads.
        backgroundExecutor = ThreadPools.createBackgroundExecutor();
        // Posts to the main looper; used as the default for task listeners.
        mainExecutor = ThreadPools.getMainExecutor();
    }

}
