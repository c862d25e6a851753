/*
 * Checks the node client. The tests cover listing nodes, asking per node whether the wear app is
 * installed, launching it, reading data items from a watch's Bundle, and per-item subscriptions.
 * Setup adds n1 "Band" with the app installed and n2 "Watch" without it, then connects. Failures
 * must reach the task as the status message, or as a default "<call> failed" text when the status
 * has none.
 */
package com.xiaomi.xms.wearable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.xiaomi.xms.wearable.node.DataItem;
import com.xiaomi.xms.wearable.node.DataQueryResult;
import com.xiaomi.xms.wearable.node.DataSubscribeResult;
import com.xiaomi.xms.wearable.node.Node;
import com.xiaomi.xms.wearable.node.NodeApi;
import com.xiaomi.xms.wearable.node.OnDataChangedListener;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.List;

import standin.StandInWearableService.Watch;

public class NodeApiTest extends StandInTest {
    /**
     * Keeps only the latest callback. result stays null until a change arrives, which the tests
     * use to prove that nothing was delivered.
     */
    static class Recorder implements OnDataChangedListener {
        String nodeId;
        DataItem item;
        DataSubscribeResult result;

        @Override
        public void onDataChanged(String nodeId, DataItem item, DataSubscribeResult result) {
            this.nodeId = nodeId;
            this.item = item;
            this.result = result;
        }
    }

    private Watch watch;
    private NodeApi api;

    @Before
    public void addNodes() {
        watch = standIn.addNode("n1", "Band");
        watch.wearAppInstalled = true;
        standIn.addNode("n2", "Watch");
        api = connected(new NodeApi(app));
    }

    /**
     * Builds a one-key Bundle for changeData, which merges it into the watch's data with putAll
     * before it notifies anyone.
     */
    private static Bundle values(String key, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, value);
        return bundle;
    }

    @Test
    public void connectedNodesComeFromTheService() throws Exception {
        // The service keeps watches in a LinkedHashMap, so nodes come back in addNode order: n1,
        // then n2.
        List<Node> nodes = resultOf(api.getConnectedNodes());
        assertEquals(2, nodes.size());
        assertEquals("n1", nodes.get(0).id);
        assertEquals("Band", nodes.get(0).name);
        assertEquals("n2", nodes.get(1).id);
        assertEquals("Watch", nodes.get(1).name);
    }

    @Test
    public void wearAppInstalledIsAskedPerNode() throws Exception {
        // The answer comes from each Watch's wearAppInstalled flag: it is set for n1 and left at
        // its default false for n2.
        assertTrue(resultOf(api.isWearAppInstalled("n1")));
        assertFalse(resultOf(api.isWearAppInstalled("n2")));
    }

    @Test
    public void launchWearAppReachesTheService() throws Exception {
        assertNull(resultOf(api.launchWearApp("n1", "com.example.app")));
        assertEquals(Collections.singletonList("com.example.app"), watch.launches);
    }

    @Test
    public void queryReadsEachItemsValue() throws Exception {
        // These are the keys the query result is read from. Each query answer carries the whole
        // data Bundle, yet only the item asked is decoded. For example, the battery query gives 64
        // but leaves isCharging false, although charging_status is true.
        watch.data.putInt("connection_status", 1);
        watch.data.putBoolean("charging_status", true);
        watch.data.putBoolean("sleep_status", true);
        watch.data.putBoolean("wearing_status", true);
        watch.data.putInt("battery_status", 64);
        assertTrue(resultOf(api.query("n1", DataItem.ITEM_CONNECTION)).isConnected);
        assertTrue(resultOf(api.query("n1", DataItem.ITEM_CHARGING)).isCharging);
        assertTrue(resultOf(api.query("n1", DataItem.ITEM_SLEEP)).isSleeping);
        assertTrue(resultOf(api.query("n1", DataItem.ITEM_WEARING)).isWearing);
        DataQueryResult battery = resultOf(api.query("n1", DataItem.ITEM_BATTERY));
        assertEquals(64, battery.battery);
        assertFalse("only the item asked is read", battery.isCharging);

        // Per these asserts, a connection_status of 1 reads as connected and 2 as not connected.
        watch.data.putInt("connection_status", 2);
        assertFalse(resultOf(api.query("n1", DataItem.ITEM_CONNECTION)).isConnected);
    }

    @Test
    public void subscribedChangesReachTheListenerOfTheirItem() throws Exception {
        Recorder charging = new Recorder();
        Recorder wearing = new Recorder();
        await(api.subscribe("n1", DataItem.ITEM_CHARGING, charging));
        await(api.subscribe("n1", DataItem.ITEM_WEARING, wearing));

        // changeData only calls the listener stored under the charging item's type, so the wearing
        // recorder keeps a null result. Listeners are kept per watch and item type, so a second
        // subscribe to the same type replaces the first.
        standIn.changeData("n1", DataItem.ITEM_CHARGING, values("charging_status", true));
        assertEquals("n1", charging.nodeId);
        assertEquals(DataItem.ITEM_CHARGING.getType(), charging.item.getType());
        assertTrue(charging.result.isCharging);
        assertNull(wearing.result);
    }

    @Test
    public void unsubscribedChangesReachNobody() throws Exception {
        Recorder sleep = new Recorder();
        await(api.subscribe("n1", DataItem.ITEM_SLEEP, sleep));
        assertNull(resultOf(api.unsubscribe("n1", DataItem.ITEM_SLEEP)));

        // After unsubscribe, changeData still updates watch.data. The query at the next assert
        // therefore sees the new value, while the listener heard nothing.
        standIn.changeData("n1", DataItem.ITEM_SLEEP, values("sleep_status", true));
        assertNull(sleep.result);
        assertTrue(resultOf(api.query("n1", DataItem.ITEM_SLEEP)).isSleeping);
    }

    @Test
    public void failuresFailTheTasks() throws Exception {
        assertEquals("unknown node n9", failureOf(api.isWearAppInstalled("n9")));
        assertEquals("unknown node n9", failureOf(api.query("n9", DataItem.ITEM_BATTERY)));
        // n2's wearAppInstalled is false, so the launch is refused and nothing is added to n1's
        // launches either.
        assertEquals("the wear app is not installed on n2", failureOf(api.launchWearApp("n2", "com.example.app")));
        assertTrue(watch.launches.isEmpty());

        // A status with a message passes that message through unchanged. A null message gives the
        // per-call default, such as "getConnectedNodes failed" or "query failed".
        standIn.failure = new Status(1, "busy");
        assertEquals("busy", failureOf(api.getConnectedNodes()));
        standIn.failure = new Status(1, null);
        assertEquals("getConnectedNodes failed", failureOf(api.getConnectedNodes()));
        assertEquals("query failed", failureOf(api.query("n1", DataItem.ITEM_BATTERY)));
    }
}
