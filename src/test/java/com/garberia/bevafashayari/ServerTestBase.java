package com.garberia.bevafashayari;

import android.Manifest;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs the app against its own stand-in server, with storage permission granted as a
 * user would grant it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected StubServer server;

    @Before
    public void startServer() {
        // Port 0 takes a free port, so tests never share one.
        server = StubServer.start(0);
        // The app takes its server address from this property.
        System.setProperty("api.base.url", server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, where Retrofit posts its callbacks, until the condition holds. The
     * clock moves on with it, so delayed messages (Picasso's batches among them) are delivered.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Fifteen seconds of real time, whatever the looper's clock shows.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            // Moves the looper's clock 10 ms, so delayed messages come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // Real time for the network threads, which the looper's clock does not drive.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs what the last callback posted before the caller checks its results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
