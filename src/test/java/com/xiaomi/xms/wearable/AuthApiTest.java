/*
 * Checks AuthApi's permission calls against the standIn service with one node, n1, named Band. The
 * tests cover granting requested permissions, checking one or several, and the failure messages
 * for an unconnected Api, an empty request, an unknown node and a status without a message.
 */
package com.xiaomi.xms.wearable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.xms.wearable.auth.AuthApi;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.tasks.Task;

import org.junit.Before;
import org.junit.Test;

import standin.StandInWearableService.Watch;

public class AuthApiTest extends StandInTest {
    private static final Permission DEVICE = new Permission("device_manager");
    private static final Permission NOTIFY = new Permission("notify");

    private Watch watch;

    @Before
    public void addNode() {
        // Each test starts with node n1 and its grantedPermissions set, which a test fills before
        // the call to decide the answer.
        watch = standIn.addNode("n1", "Band");
    }

    @Test
    public void requestedPermissionsAreGranted() throws Exception {
        AuthApi api = connected(new AuthApi(app));
        Permission[] granted = resultOf(api.requestPermission("n1", DEVICE, NOTIFY));
        assertEquals(2, granted.length);
        assertEquals("device_manager", granted[0].getName());
        assertEquals("notify", granted[1].getName());
        // A grant must also show up on the node's side, not only in the returned array.
        assertTrue(watch.grantedPermissions.contains("notify"));
    }

    @Test
    public void checkPermissionAnswersForOne() throws Exception {
        watch.grantedPermissions.add("notify");
        AuthApi api = connected(new AuthApi(app));
        assertTrue(resultOf(api.checkPermission("n1", NOTIFY)));
        assertFalse(resultOf(api.checkPermission("n1", DEVICE)));
    }

    @Test
    public void checkPermissionsAnswersForEachInOrder() throws Exception {
        watch.grantedPermissions.add("notify");
        AuthApi api = connected(new AuthApi(app));
        boolean[] granted = resultOf(api.checkPermissions("n1", new Permission[] {DEVICE, NOTIFY}));
        // Only notify was granted, so the flags, in request order device_manager then notify, are
        // false then true.
        assertArrayEquals(new boolean[] {false, true}, granted);
    }

    @Test
    public void failures() throws Exception {
        AuthApi notYetConnected = new AuthApi(app);
        Task<Boolean> check = notYetConnected.checkPermission("n1", NOTIFY);
        // An Api that never connected fails with the cause's class name before its message, the
        // form Throwable.toString gives for an IllegalStateException with the message not bond.
        assertEquals("java.lang.IllegalStateException: not bond", failureOf(check));
        assertTrue(check.getException().getCause() instanceof IllegalStateException);

        AuthApi api = connected(new AuthApi(app));
        assertEquals("permission denied", failureOf(api.requestPermission("n1")));
        assertEquals("unknown node n9", failureOf(api.checkPermission("n9", NOTIFY)));
        standIn.failure = new Status(1, null);
        // Status(1, null) is a failure without a message, so ExceptionUtil returns null and the
        // expected text names the call and the permission instead.
        assertEquals("checkPermission notify failed", failureOf(api.checkPermission("n1", NOTIFY)));
    }
}
