/*
 * A connection subclass whose connect step always goes through connectInternal, which hands off to
 * the base class's own startConnect. Outside code sets the ready flag through setReady, and
 * startConnect reads it, but both values lead to the same connect call.
 */
package com.dianping.nvtlstunnel;

import com.dianping.nvtunnelkit.conn.ConnectionConfig;
import com.dianping.nvtunnelkit.kit.BaseConnection;
import com.dianping.nvtunnelkit.kit.KitConnectionListener;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.SocketAddress;

public class TlsConnection extends BaseConnection {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1903413137400591887L);
    }

    /**
     * Starts false as the Java field default, and setReady is the only method here that changes
     * it.
     */
    public boolean ready;

    public TlsConnection(ConnectionConfig config, SocketAddress address, KitConnectionListener connectionListener) {
        super(config, address, connectionListener);
        Object[] args = {config, address, connectionListener};
        // The base constructor has already run before this check, so a patch dispatched here can
        // only add work after it and cannot skip it.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3421385)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3421385);
        }
    }

    @Override
    public void startConnect() {
        Object[] args = new Object[0];
        // When a patch is registered for this method id, the dispatched call replaces the whole
        // body and returns before connectInternal runs.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11852100)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11852100);
            return;
        }
        // ready 状态目前不影响连接流程，两种情况都直接连接
        if (!ready) {
            connectInternal();
            return;
        }

        connectInternal();
    }

    public void connectInternal() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2965100)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2965100);
            return;
        }
        // Calls the base implementation directly, because calling startConnect here would re-enter
        // the override above and recurse without end.
        super.startConnect();
    }

    /**
     * Only stores the flag and starts no connection, so whoever calls it must still call
     * startConnect.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
