/*
 * Tests how Task dispatches listeners and gives access to its result. Listeners added without an
 * executor are posted to the main thread, both before and after completion. Listeners with an
 * executor are handed to it as runnables. A body that throws fails the task, and getResult then
 * rethrows or wraps the failure depending on the overload.
 */
package com.xiaomi.xms.wearable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.service.ServiceApi;
import com.xiaomi.xms.wearable.tasks.Task;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskTest extends StandInTest {
    private final List<String> heard = new ArrayList<>();
    /**
     * Serves as an executor that only holds runnables, so the test decides when they run.
     */
    private final List<Runnable> queued = new ArrayList<>();

    private String onMainThread() {
        // Tags a listener with the thread it ran on.
        return Looper.myLooper() == Looper.getMainLooper() ? "main" : "other";
    }

    @Test
    public void successListenersRunOnTheMainThreadOrTheGivenExecutor() throws Exception {
        standIn.version = 3;
        ServiceApi api = new ServiceApi(app);
        idleMainLooper();

        Task<Integer> task = api.getServiceApiLevel()
                .addOnSuccessListener(level -> heard.add("early " + level + " " + onMainThread()))
                .addOnSuccessListener(queued::add, level -> heard.add("executor " + level))
                .addOnFailureListener(exception -> heard.add("failure"));
        await(task);
        task.addOnSuccessListener(level -> heard.add("late " + level + " " + onMainThread()));
        // The task is complete, yet neither the early nor the late default listener has run; both
        // wait for the main looper.
        assertTrue("default listeners wait for the main thread", heard.isEmpty());

        idleMainLooper();
        assertEquals(Arrays.asList("early 3 main", "late 3 main"), heard);
        // Exactly one runnable reached the executor, and the failure listener never ran.
        assertEquals(1, queued.size());
        queued.get(0).run();
        assertEquals("executor 3", heard.get(2));
        assertTrue(task.isSuccessful());
        // getResult with an exception class returns the result when the task succeeded.
        assertEquals(3, (int) task.getResult(RemoteException.class));
    }

    @Test
    public void aTaskWhoseBodyThrowsFails() throws Exception {
        // Not yet connected: the body throws "not bond".
        ServiceApi api = new ServiceApi(app);
        List<Exception> failures = new ArrayList<>();
        Task<Integer> task = api.getServiceApiLevel()
                .addOnSuccessListener(level -> heard.add("success"))
                .addOnFailureListener(failures::add);
        await(task);
        // A failure listener added with an executor after completion still receives the exception
        // through that executor.
        task.addOnFailureListener(queued::add, failures::add);
        idleMainLooper();
        queued.forEach(Runnable::run);

        assertTrue(task.isComplete());
        assertFalse(task.isSuccessful());
        assertTrue(heard.isEmpty());
        // Both failure listeners received the same exception object.
        assertEquals(Arrays.asList(task.getException(), task.getException()), failures);
        assertTrue(task.getException().getCause() instanceof IllegalStateException);
        // getResult with a class rethrows the task's own exception when it is of that class. Plain
        // getResult throws a new RuntimeException with that exception as its cause.
        assertSame(task.getException(), assertThrows(RuntimeException.class, () -> task.getResult(RuntimeException.class)));
        assertSame(task.getException(), assertThrows(RuntimeException.class, task::getResult).getCause());
    }
}
