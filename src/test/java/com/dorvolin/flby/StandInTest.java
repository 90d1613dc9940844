package com.dorvolin.flby;

import android.os.Looper;

import com.dorvolin.standin.PlatformServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the platform stand-in for a test class and points the SDK at it (flby.server). */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected static PlatformServer server;

    @BeforeClass
    public static void startStandIn() {
        server = PlatformServer.start();
        System.setProperty("flby.server", server.baseUrl());
    }

    @AfterClass
    public static void stopStandIn() {
        // Cleared before stopping, so nothing later points at a closed server.
        System.clearProperty("flby.server");
        server.stop();
    }

    /** Runs the main looper until the condition holds: background requests answer on the main thread. */
    public static void idleUntil(BooleanSupplier condition) {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // idle() runs the queued main-thread work, and the short sleep lets background
            // requests progress before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A last pass runs whatever the satisfying callback posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
