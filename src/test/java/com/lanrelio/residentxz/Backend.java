package com.lanrelio.residentxz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrelio.residentxz.utils.SharedUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Starts the backend stand-in on a free port of 127.0.0.1 and points the app's "IP" setting at it.
 */
public final class Backend {

    private Backend() {
    }

    public static BackendServer start() throws Exception {
        BackendServer server = BackendServer.start(0);
        SharedUtils.putString(MainApplication.Companion.getInstance(), "IP", server.baseUrl());
        return server;
    }

    /**
     * Runs the main looper, its clock going on with real time, until the condition holds (replies
     * arrive on the main thread).
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
