package com.dianping.nvtunnelkit.kit;

import com.dianping.nvtunnelkit.conn.ConnectionListener;

/**
 * The listener a kit connection reports its added, removed and failed events to.
 */
public interface KitConnectionListener extends ConnectionListener<BaseConnection> {
}
