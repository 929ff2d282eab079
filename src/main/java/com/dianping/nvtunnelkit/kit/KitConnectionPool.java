/*
 * Collects connections through the listener callbacks and decides, under the lock on the
 * collector's connections list, whether a reported connection is kept or closed. The add methods,
 * setConnections and a connect thread's added report all pass through onConnectionAdded, so the
 * cap applies to each of them. Failures go to the collector first and may then be retried on one
 * scheduler thread that every pool shares. The running flag set by start and cleared by stop is
 * what lets retries go on.
 */
package com.dianping.nvtunnelkit.kit;

import com.dianping.nvtunnelkit.core.ConnectionCollector;
import com.dianping.nvtunnelkit.core.ConnectionPool;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The pool of kit connections: it is the listener its connections report to, so the collector's
 * list holds the live ones. At most maxConnections are kept (a connection past that is closed);
 * with secureOnly set only secure connections are taken; with autoReconnect a failed connection
 * is connected again after RECONNECT_INTERVAL_MILLIS while the pool runs.
 */
public class KitConnectionPool extends ConnectionCollector<BaseConnection>
        implements ConnectionPool<BaseConnection>, KitConnectionListener {
    public static final long RECONNECT_INTERVAL_MILLIS = 1000;
    /**
     * One daemon thread for all pools, so it never keeps the process alive, and scheduled retries
     * from several pools run one after another.
     */
    private static final ScheduledExecutorService RECONNECTS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "nvtunnelkit-reconnect");
        thread.setDaemon(true);
        return thread;
    });
    private int maxConnections = Integer.MAX_VALUE;
    private boolean secureOnly;
    private boolean autoReconnect;
    private volatile boolean running;

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
        List<BaseConnection> copy;
        // The list is copied under the lock and each close runs after the lock is released,
        // because close reports back to this pool as its listener.
        synchronized (connections) {
            copy = new ArrayList<>(connections);
        }
        for (BaseConnection connection : copy) {
            connection.close();
        }
    }

    @Override
    public void onConnectionAdded(BaseConnection connection) {
        synchronized (connections) {
            // A connection already in the list passes even when the pool is full. Example: with
            // max 2 and two held, a new third one is closed, while a repeated report for a held
            // one is passed on.
            if (connections.size() < maxConnections || connections.contains(connection)) {
                super.onConnectionAdded(connection);
                return;
            }
        }
        // The connection refused because of the cap is closed outside the lock; its removed report
        // then comes back into this pool.
        connection.close();
    }

    @Override
    public void onConnectionFailed(BaseConnection connection, Throwable throwable) {
        super.onConnectionFailed(connection, throwable);
        // running is checked both when the retry is scheduled and when it fires, so a stop within
        // the 1000 ms wait drops the retry. A connection that keeps failing is retried about once
        // a second until stop is called or auto-reconnect is turned off.
        if (autoReconnect && running) {
            RECONNECTS.schedule(() -> {
                if (running) {
                    connection.startConnect();
                }
            }, RECONNECT_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void addConnection(BaseConnection connection) {
        // With secureOnly set, a plain add is ignored without any report.
        if (!secureOnly) {
            onConnectionAdded(connection);
        }
    }

    @Override
    public void addSecureConnection(BaseConnection connection) {
        onConnectionAdded(connection);
    }

    @Override
    public void removeConnection(BaseConnection connection) {
        onConnectionRemoved(connection);
    }

    @Override
    public void setConnections(List<BaseConnection> list) {
        synchronized (connections) {
            // The connections dropped here are neither closed nor reported. The new list then goes
            // through the cap one by one, so with max 2 a list of three keeps the first two and
            // closes the third.
            connections.clear();
        }
        for (BaseConnection connection : list) {
            onConnectionAdded(connection);
        }
    }

    @Override
    public List<SocketAddress> getAddresses() {
        List<SocketAddress> addresses = new ArrayList<>();
        synchronized (connections) {
            for (BaseConnection connection : connections) {
                addresses.add(connection.getAddress());
            }
        }
        return addresses;
    }

    @Override
    public void setMaxConnections(int maxConnections) {
        // Only checked when a connection is added, so lowering it keeps connections already held.
        this.maxConnections = maxConnections;
    }

    @Override
    public int getMaxConnections() {
        return maxConnections;
    }

    @Override
    public void setSecureOnly(boolean value) {
        secureOnly = value;
    }

    @Override
    public void setAutoReconnect(boolean value) {
        autoReconnect = value;
    }
}
