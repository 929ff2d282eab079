/*
 * Holds the connect timeout of a connection; the no-argument constructor uses 10000 ms.
 */
package com.dianping.nvtunnelkit.conn;

/**
 * Settings of one tunnel connection.
 */
public class ConnectionConfig {
    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 10000;

    public final int connectTimeoutMillis;

    public ConnectionConfig(int connectTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
    }

    public ConnectionConfig() {
        this(DEFAULT_CONNECT_TIMEOUT_MILLIS);
    }
}
