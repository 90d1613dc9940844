/*
 * Checks that the role reports a native game sends reach the PlatformServer. Constructing
 * CreateRole, RoleOnline and RoleLevel with an account's user id and role "n1" sends each report,
 * and RoleApi.role reads the server's record of that role. Two RoleOnline reports leave "online"
 * at "2".
 */
package com.dorvolin.flby.app.role;

import android.content.Context;

import com.dorvolin.flby.StandInTest;
import com.dorvolin.standin.PlatformServer.Account;
import com.dorvolin.standin.RoleApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** A native game's reports (CreateRole, RoleOnline, RoleLevel) against the platform stand-in. */
public class RoleReportsTest extends StandInTest {

    @Test
    public void nativeReportsReachTheStandIn() {
        Context ctx = RuntimeEnvironment.getApplication();
        Account a = server.createAccount("nativegamer", "pwd123");
        new CreateRole(ctx, a.userId, "n1");
        new RoleOnline(ctx, a.userId, "n1");
        new RoleOnline(ctx, a.userId, "n1");
        new RoleLevel(ctx, a.userId, "n1", "30");
        // Waits until the record exists and holds the level that RoleLevel sets, then checks every
        // field.
        idleUntil(() -> RoleApi.role(server, a.userId, "n1") != null && RoleApi.role(server, a.userId, "n1").containsKey("level"));

        Map<String, String> role = RoleApi.role(server, a.userId, "n1");
        assertEquals("1", role.get("created"));
        assertEquals("2", role.get("online"));
        assertEquals("30", role.get("level"));
        assertEquals("1001", role.get("app_id"));
        assertEquals("android", role.get("platform"));
    }
}
