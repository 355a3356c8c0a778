package com.lorvero.live;

import com.lorvero.live.server.StubServer;

import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the tests that reach the server stand-in: it starts it (once per JVM; start() also points
 * the app's placeholder hosts at it through the proxy properties) and empties its state before
 * each test.
 */
public abstract class ServerTest {

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        server.reset();
    }

    /** Runs the main looper until the condition holds or about ten seconds have passed. */
    protected static void idleUntil(Condition condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.done(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    protected interface Condition {
        boolean done();
    }
}
