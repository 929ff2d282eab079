/*
 * Callbacks for a connection being added, removed or failing, with the failure's cause passed
 * along.
 */
package com.dianping.nvtunnelkit.conn;

public interface ConnectionListener<C extends TunnelConnection> {
    void onConnectionAdded(C connection);

    void onConnectionRemoved(C connection);

    void onConnectionFailed(C connection, Throwable throwable);
}
