package com.pelrano.memedroid;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/** The job tests' common frame: the backend stand-in runs for each test class, and each test ends signed out. */
abstract class BackendTestBase {
    /**
     * Static because JUnit's class-level hooks are static. The tests read the server's store and
     * settings through it.
     */
    static backend.BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop(server);
    }

    @After
    public void signOut() {
        // the account controller outlives each test's application
        Backend.signOut();
    }
}
