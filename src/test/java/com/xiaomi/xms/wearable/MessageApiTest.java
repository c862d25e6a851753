/*
 * Checks the message client against the service object that StandInTest installs. Each test starts
 * with two nodes, n1 "Band" and n2 "Watch", and idles the main looper through connected, so the
 * client has bound before any call. The tests cover three paths: sends are recorded per watch in
 * order, pushes from a watch reach a registered listener, and removing the listener stops
 * delivery. Refusals and service failures must show up as the failed task's message text.
 */
package com.xiaomi.xms.wearable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.xms.wearable.message.MessageApi;
import com.xiaomi.xms.wearable.message.OnMessageReceivedListener;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.StandInWearableService.Watch;

public class MessageApiTest extends StandInTest {
    /**
     * Records each delivery as "nodeId: text", decoding the bytes with the platform charset, so
     * the whole list compares as one string such as "[n1: hello]".
     */
    static class Recorder implements OnMessageReceivedListener {
        final List<String> received = new ArrayList<>();

        @Override
        public void onMessageReceived(String nodeId, byte[] message) {
            received.add(nodeId + ": " + new String(message));
        }
    }

    private Watch watch;
    private MessageApi api;

    @Before
    public void addNodes() {
        // Keeps n1's Watch so the test can read the bytes the service stored for it.
        watch = standIn.addNode("n1", "Band");
        standIn.addNode("n2", "Watch");
        api = connected(new MessageApi(app));
    }

    @Test
    public void sentMessagesReachTheService() throws Exception {
        assertNull(resultOf(api.sendMessage("n1", "one".getBytes())));
        assertNull(resultOf(api.sendMessage("n1", "two".getBytes())));
        // The service appends each accepted message to watch.messages, so the list keeps the order
        // of the sends.
        assertEquals(2, watch.messages.size());
        assertArrayEquals("one".getBytes(), watch.messages.get(0));
        assertArrayEquals("two".getBytes(), watch.messages.get(1));
    }

    @Test
    public void incomingMessagesReachTheListener() throws Exception {
        Recorder recorder = new Recorder();
        assertNull(resultOf(api.addListener("n1", recorder)));
        // The assertion follows with no wait, so the test relies on delivery finishing before
        // pushMessage returns.
        standIn.pushMessage("n1", "hello".getBytes());
        assertEquals("[n1: hello]", recorder.received.toString());
    }

    @Test
    public void removedListenerHearsNothingMore() throws Exception {
        Recorder recorder = new Recorder();
        await(api.addListener("n1", recorder));
        assertNull(resultOf(api.removeListener("n1")));
        standIn.pushMessage("n1", "late".getBytes());
        assertTrue(recorder.received.isEmpty());
    }

    @Test
    public void refusalsAndFailures() throws Exception {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        // The service object never produces this text, so the client refuses this remove by
        // itself.
        assertEquals("you have not registered", failureOf(api.removeListener("n1")));
        assertEquals("unknown node n9", failureOf(api.addListener("n9", first)));
        await(api.addListener("n1", first));
        // Only one listener may be registered at a time, even for a different node. The check at
        // the next lines shows the refusal happens before the service, since n2 never gets a
        // listener.
        assertEquals("you have registered", failureOf(api.addListener("n2", second)));
        standIn.pushMessage("n2", "never".getBytes());
        assertTrue("the second add never reached the service", second.received.isEmpty());

        assertEquals("unknown node n9", failureOf(api.sendMessage("n9", new byte[1])));
        // With a failure status set, every call that can fail is refused with that status. Because
        // the status has no message, the client must fall back to the default text "sendMessage
        // failed".
        standIn.failure = new Status(1, null);
        assertEquals("sendMessage failed", failureOf(api.sendMessage("n1", new byte[1])));
    }
}
