/*
 * Tests the service client's connection lifecycle. Listeners registered before binding hear the
 * connect once the main looper runs, later ones are told at once, and a removed one hears nothing.
 * A dropped connection reaches every remaining listener and leaves the client disconnected.
 * Further tests check that the API level is the service's version and that a missing service
 * leaves the client unbound.
 */
package com.xiaomi.xms.wearable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ServiceConnection;

import com.xiaomi.xms.wearable.service.OnServiceConnectionListener;
import com.xiaomi.xms.wearable.service.ServiceApi;

import org.junit.Test;

public class ServiceApiTest extends StandInTest {
    static class Recorder implements OnServiceConnectionListener {
        int connected;
        int disconnected;

        @Override
        public void onServiceConnected() {
            connected++;
        }

        @Override
        public void onServiceDisconnected() {
            disconnected++;
        }
    }

    @Test
    public void connectionListenersHearConnectAndDisconnect() {
        ServiceApi api = new ServiceApi(app);
        Recorder early = new Recorder();
        api.registerServiceConnectionListener(early);
        // Binding completes only when queued main-thread work runs, so no connect has been
        // reported yet.
        assertEquals(0, early.connected);

        idleMainLooper();
        assertEquals(1, early.connected);
        // On connect, the client hands the service a ServiceConnectedListener binder through
        // transaction 14, which the service keeps in connectedListener.
        assertTrue(standIn.connectedListener instanceof ServiceConnectedListener.Stub);

        Recorder late = new Recorder();
        api.registerServiceConnectionListener(late);
        assertEquals("told at once when already connected", 1, late.connected);
        Recorder removed = new Recorder();
        api.registerServiceConnectionListener(removed);
        api.unregisterServiceConnectionListener(removed);

        // Robolectric only records the bound connections, so the test drops the service itself by
        // calling onServiceDisconnected on each one.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceDisconnected(SERVICE);
        }
        assertEquals(1, early.disconnected);
        assertEquals(1, late.disconnected);
        assertEquals(0, removed.disconnected);
        Recorder afterDrop = new Recorder();
        api.registerServiceConnectionListener(afterDrop);
        // After the drop the client counts as disconnected, so a new listener is not told of a
        // connection.
        assertEquals(0, afterDrop.connected);
    }

    @Test
    public void apiLevelIsTheServiceVersion() throws Exception {
        // Transaction 1 answers with this version, and getServiceApiLevel must return it
        // unchanged.
        standIn.version = 7;
        ServiceApi api = new ServiceApi(app);
        idleMainLooper();
        assertEquals(7, (int) resultOf(api.getServiceApiLevel()));
    }

    @Test
    public void withoutTheServiceTheClientStaysDisconnected() {
        // With the service removed, nothing matches the intent filter, so the client finds no
        // service to bind.
        shadowOf(app.getPackageManager()).removeService(SERVICE);
        ServiceApi api = new ServiceApi(app);
        idleMainLooper();
        Recorder recorder = new Recorder();
        api.registerServiceConnectionListener(recorder);
        assertEquals(0, recorder.connected);
    }
}
