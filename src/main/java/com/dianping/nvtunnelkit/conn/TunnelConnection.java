/*
 * Contract for a tunnel connection: its config and address, connect and close, a closed check, a
 * priority setting and a timed wait for readiness, where connect and the wait may throw
 * IOException.
 */
package com.dianping.nvtunnelkit.conn;

import java.io.IOException;
import java.net.SocketAddress;

public interface TunnelConnection<W, R> {
    void setPriority(int value);

    ConnectionConfig getConfig();

    void close();

    void connect() throws IOException;

    /**
     * 获取连接地址
     */
    SocketAddress getAddress();

    /**
     * 判断连接是否已关闭
     */
    boolean isClosed();

    boolean awaitReady(long timeoutMillis) throws IOException;
}
