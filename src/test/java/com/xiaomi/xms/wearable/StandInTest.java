/*
 * Shared Robolectric base for the Api tests, with a fresh StandInWearableService per test
 * instance. A subclass builds an Api, then calls connected or idleMainLooper so the bind result is
 * delivered on the main thread. Tasks finish on a pool, so tests read them through resultOf or
 * failureOf, which poll until completion.
 */
package com.xiaomi.xms.wearable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;

import com.xiaomi.xms.wearable.tasks.Task;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import standin.StandInWearableService;

/**
 * Installs the stand-in wearable service so that the Apis find and bind it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    /**
     * The component the service object is registered under. ServiceApiTest also passes it to
     * onServiceDisconnected and removes it from the package manager.
     */
    static final ComponentName SERVICE = new ComponentName("wear.host", "wear.host.WearableService");

    protected final StandInWearableService standIn = new StandInWearableService();
    protected Application app;

    @Before
    public void installStandIn() {
        app = RuntimeEnvironment.getApplication();
        // Makes bindService for this component hand back standIn as the IBinder.
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, standIn);
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.addServiceIfNotPresent(SERVICE);
        // Registers the service with an intent filter whose action equals the descriptor the
        // service enforces, so a query for that action finds SERVICE.
        packageManager.addIntentFilterForService(SERVICE, new IntentFilter("com.xiaomi.xms.wearable.IWearableInterface"));
    }

    /**
     * An Api once its client has connected.
     */
    static <A extends WearableApi> A connected(A api) {
        // Robolectric delivers the bind result through the main looper, so idling it lets the
        // client connect before the Api is returned.
        idleMainLooper();
        return api;
    }

    /**
     * Runs what waits on the main thread: the connection and the default listeners.
     */
    static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for a task that runs on the shared pool.
     */
    static <T> Task<T> await(Task<T> task) throws InterruptedException {
        // Polls every 10 ms, at most 500 times (about five seconds), before failing the test.
        for (int i = 0; i < 500 && !task.isComplete(); i++) {
            Thread.sleep(10);
        }
        assertTrue("the task did not complete", task.isComplete());
        return task;
    }

    static <T> T resultOf(Task<T> task) throws InterruptedException {
        // On a failed task, getResult throws (as TaskTest shows), so tests that expect a failure
        // use failureOf instead.
        return await(task).getResult();
    }

    static String failureOf(Task<?> task) throws InterruptedException {
        Exception exception = await(task).getException();
        assertNotNull("the task did not fail", exception);
        // Returns only the message, which the tests compare as exact text.
        return exception.getMessage();
    }
}
