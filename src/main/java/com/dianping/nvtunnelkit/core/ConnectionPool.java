/*
 * Contract for a pool of connections: adding and removing plain or secure ones, a maximum count,
 * auto-reconnect and secure-only switches, start and stop, and access to the pooled connections
 * and their addresses.
 */
package com.dianping.nvtunnelkit.core;

import com.dianping.nvtunnelkit.conn.TunnelConnection;

import java.net.SocketAddress;
import java.util.List;

public interface ConnectionPool<T extends TunnelConnection> {

    void addConnection(T connection);

    void setSecureOnly(boolean value);

    void start();

    List<SocketAddress> getAddresses();

    void removeConnection(T connection);

    void setMaxConnections(int maxConnections);

    int getMaxConnections();

    void setConnections(List<T> connections);

    void stop();

    List<T> getConnections();

    void setAutoReconnect(boolean value);

    void addSecureConnection(T connection);
}
