/*
 * Checks that sendNotify delivers its title and message to the watch as NotificationData. A
 * refused status must fail the task with the status text, or with the default "send Notification
 * failed" when the status has none.
 */
package com.xiaomi.xms.wearable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xiaomi.xms.wearable.notify.NotificationData;
import com.xiaomi.xms.wearable.notify.NotifyApi;

import org.junit.Test;

import standin.StandInWearableService.Watch;

public class NotifyApiTest extends StandInTest {
    @Test
    public void notificationsReachTheService() throws Exception {
        Watch watch = standIn.addNode("n1", "Band");
        NotifyApi api = connected(new NotifyApi(app));
        // The service answers a success with a code 0 Status, which the task yields.
        assertTrue(resultOf(api.sendNotify("n1", "Lunch", "At noon")).isSuccess());
        NotificationData notification = watch.notifications.get(0);
        assertEquals("Lunch", notification.getTitle());
        assertEquals("At noon", notification.getMessage());
    }

    @Test
    public void failedStatusesFailTheTask() throws Exception {
        NotifyApi api = connected(new NotifyApi(app));
        assertEquals("unknown node n9", failureOf(api.sendNotify("n9", "Lunch", "At noon")));
        // A set failure status is checked before the node is looked up, so unknown n9 now gives
        // the default text instead of "unknown node n9".
        standIn.failure = new Status(1, null);
        assertEquals("send Notification failed", failureOf(api.sendNotify("n9", "Lunch", "At noon")));
    }
}
