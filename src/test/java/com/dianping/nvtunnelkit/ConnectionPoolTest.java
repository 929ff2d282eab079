/*
 * Tests the connection pool's bookkeeping against real loopback sockets. A connection that reaches
 * a listening server is counted once and leaves the list when closed, and a refused connection is
 * dropped after its attempt fails. Further tests cover the size limit, the secure-only rule,
 * closing on stop, and the timing of automatic reconnection. Pool changes happen on other threads,
 * so the tests poll before they assert.
 */
package com.dianping.nvtunnelkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dianping.nvtlstunnel.TlsConnection;
import com.dianping.nvtunnelkit.conn.ConnectionConfig;
import com.dianping.nvtunnelkit.kit.BaseConnection;
import com.dianping.nvtunnelkit.kit.KitConnectionPool;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

public class ConnectionPoolTest {

    /**
     * Polls at most 100 times, 20 ms apart, so for about two seconds. It returns quietly on
     * timeout, so the assertion after each call is what catches a wrong size.
     */
    private static void waitFor(KitConnectionPool pool, int size) throws InterruptedException {
        for (int i = 0; i < 100 && pool.getConnections().size() != size; i++) {
            Thread.sleep(20);
        }
    }

    /** A port that nothing listens on. */
    private static int freePort() throws java.io.IOException {
        // Binding port 0 makes the system pick a free port. Closing the probe releases that port,
        // so nothing listens there when the test connects.
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }

    @Test
    public void collectorKeepsOneEntryPerConnectionAndDropsRemovedAndFailed() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress())) {
            KitConnectionPool pool = new KitConnectionPool();
            pool.start();
            InetSocketAddress address = new InetSocketAddress("127.0.0.1", server.getLocalPort());
            TlsConnection connection = new TlsConnection(new ConnectionConfig(2000), address, pool);
            connection.startConnect();
            assertTrue(connection.awaitReady(2000));
            waitFor(pool, 1);
            // Announcing the same connection again must not add a second entry, so the list stays
            // at one.
            pool.onConnectionAdded(connection);
            assertEquals(1, pool.getConnections().size());
            assertEquals(address, pool.getAddresses().get(0));

            connection.close();
            assertTrue(connection.isClosed());
            assertEquals(0, pool.getConnections().size());

            // nothing listens on a closed port: the failed connection never stays in the list
            BaseConnection refused = new BaseConnection(new ConnectionConfig(500),
                    new InetSocketAddress("127.0.0.1", freePort()), pool);
            pool.addConnection(refused);
            assertEquals(1, pool.getConnections().size());
            refused.startConnect();
            waitFor(pool, 0);
            assertEquals(0, pool.getConnections().size());
            assertFalse(refused.awaitReady(100));
        }
    }

    @Test
    public void poolKeepsItsBoundAndSecureOnlyRule() {
        KitConnectionPool pool = new KitConnectionPool();
        pool.setMaxConnections(1);
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", 1);
        // A null config is enough because these connections are only added, refused or closed,
        // never started.
        BaseConnection first = new BaseConnection(null, address, pool);
        BaseConnection second = new BaseConnection(null, address, pool);
        BaseConnection third = new BaseConnection(null, address, pool);
        pool.addConnection(first);
        pool.addConnection(second);
        assertEquals(1, pool.getConnections().size());
        assertTrue(second.isClosed()); // the refused connection is closed
        assertFalse(first.isClosed());

        pool.setMaxConnections(2);
        pool.setSecureOnly(true);
        // The limit of two leaves room for third. Even so, under secure-only a plain add is
        // refused and only addSecureConnection admits it.
        pool.addConnection(third);
        assertEquals(1, pool.getConnections().size());
        pool.addSecureConnection(third);
        assertEquals(2, pool.getConnections().size());

        // Stop empties the list and closes both kept connections. Second was already closed when
        // it was refused.
        pool.stop();
        assertEquals(0, pool.getConnections().size());
        assertTrue(first.isClosed() && third.isClosed());
    }

    @Test
    public void refusedAddressFailsAtOnceAndIsRetriedOnlyAfterAPause() throws Exception {
        java.util.concurrent.atomic.AtomicInteger attempts = new java.util.concurrent.atomic.AtomicInteger();
        // The subclass counts each failed attempt and then calls the pool's own handling, so the
        // reconnection logic runs unchanged.
        KitConnectionPool pool = new KitConnectionPool() {
            @Override
            public void onConnectionFailed(BaseConnection connection, Throwable throwable) {
                attempts.incrementAndGet();
                super.onConnectionFailed(connection, throwable);
            }
        };
        pool.setAutoReconnect(true);
        pool.start();
        BaseConnection refused = new BaseConnection(new ConnectionConfig(500), new InetSocketAddress("127.0.0.1", freePort()), pool);
        long start = System.currentTimeMillis();
        refused.startConnect();
        assertFalse(refused.awaitReady(5000));
        // A refused port fails fast: awaitReady returns false well before its 5000 ms limit, less
        // than two seconds after the start.
        assertTrue(System.currentTimeMillis() - start < 2000);
        // In 1.5 s more, only the first attempt plus one or two retries may occur, which shows
        // that retries follow a pause instead of running back to back.
        Thread.sleep(1500);
        int made = attempts.get();
        assertTrue("attempts: " + made, made >= 2 && made <= 3);
        pool.stop();
        // After stop, at most one attempt already under way may still fail. No further retries may
        // follow it.
        Thread.sleep(1200);
        assertTrue(attempts.get() <= made + 1);
    }
}
