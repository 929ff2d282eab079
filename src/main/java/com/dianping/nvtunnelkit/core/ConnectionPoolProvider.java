/*
 * Lets a holder hand out its connection pool for connections of type C.
 */
package com.dianping.nvtunnelkit.core;

import com.dianping.nvtunnelkit.conn.TunnelConnection;

public interface ConnectionPoolProvider<C extends TunnelConnection> {
    ConnectionPool<C> getConnectionPool();
}
