/*
 * Opens one blocking TCP socket and keeps a closed flag and a one-shot latch that the connect
 * thread, callers of awaitReady and callers of close share. The latch opens on the first connect
 * outcome only. After a later reconnect awaitReady no longer waits and just reports the current
 * closed flag. Listener calls run on the thread that changed the state: the connect thread for
 * added or failed, the caller of close for removed.
 */
package com.dianping.nvtunnelkit.kit;

import com.dianping.nvtunnelkit.conn.ConnectionConfig;
import com.dianping.nvtunnelkit.conn.TunnelConnection;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A socket connection to one address. startConnect connects on a background thread and reports
 * to the listener: added once connected, failed when the connect fails, removed when closed.
 * awaitReady answers as soon as the first connect succeeded or failed.
 */
public class BaseConnection implements TunnelConnection<byte[], byte[]> {
    private final ConnectionConfig config;
    private final SocketAddress address;
    private final KitConnectionListener listener;
    /**
     * Counted down by both the success and the failure path; a CountDownLatch of one cannot be
     * reset, so later counts do nothing.
     */
    private final CountDownLatch ready = new CountDownLatch(1);
    private volatile Socket socket;
    private volatile boolean closed;
    private int priority;

    public BaseConnection(ConnectionConfig config, SocketAddress address, KitConnectionListener listener) {
        this.config = config;
        this.address = address;
        this.listener = listener;
    }

    public void startConnect() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    connect();
                } catch (IOException e) {
                    // The connection is marked closed before the latch opens, so a waiting
                    // awaitReady wakes to false rather than true.
                    closed = true;
                    ready.countDown();
                    if (listener != null) {
                        listener.onConnectionFailed(BaseConnection.this, e);
                    }
                }
            }
        }, "nvtunnelkit-connect");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void connect() throws IOException {
        Socket s = new Socket();
        // With no config the 10000 ms default applies; a timeout of 0 makes Socket.connect wait
        // without limit.
        s.connect(address, config == null ? ConnectionConfig.DEFAULT_CONNECT_TIMEOUT_MILLIS : config.connectTimeoutMillis);
        // The socket is stored before the latch opens, so a caller woken by awaitReady can already
        // see it through the volatile field.
        socket = s;
        closed = false;
        ready.countDown();
        if (listener != null) {
            listener.onConnectionAdded(this);
        }
    }

    @Override
    public boolean awaitReady(long timeoutMillis) throws IOException {
        try {
            // Example: with a timeout of 3000, a connect that fails after 200 ms gives false at
            // 200 ms, and no outcome within 3000 ms gives false after the full wait.
            return ready.await(timeoutMillis, TimeUnit.MILLISECONDS) && !closed;
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void close() {
        // A connection whose connect failed is already marked closed, so close returns here
        // without reporting removed.
        if (closed) {
            return;
        }
        closed = true;
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed by the peer
            }
        }
        if (listener != null) {
            listener.onConnectionRemoved(this);
        }
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public SocketAddress getAddress() {
        return address;
    }

    @Override
    public ConnectionConfig getConfig() {
        return config;
    }

    @Override
    public void setPriority(int value) {
        priority = value;
    }
}
