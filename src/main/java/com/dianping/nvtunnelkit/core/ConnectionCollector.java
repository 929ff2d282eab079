/*
 * Keeps a list of connections in step with listener events. An added connection is appended once
 * and waiting threads are woken, while a removed or failed one is dropped. Each change happens
 * while holding the list's own monitor, which is also the lock that any thread waiting for a new
 * connection must hold. The class is abstract, so a subclass is needed to create an instance.
 */
package com.dianping.nvtunnelkit.core;

import com.dianping.nvtunnelkit.conn.ConnectionListener;
import com.dianping.nvtunnelkit.conn.TunnelConnection;
import com.dianping.nvtunnelkit.logger.LogTag;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 连接收集者
 * 根据连接建立/断开/异常事件，维护一份connections列表
 */
public abstract class ConnectionCollector<T extends TunnelConnection> implements ConnectionListener<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final static String TAG = LogTag.create("NvConnectionCollector");
    /**
     * Created in the constructor, but left null if a patch takes over construction, because the
     * dispatch returns before the assignment.
     */
    public List<T> connections;

    public ConnectionCollector() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13659413)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13659413);
            return;
        }
        connections = new ArrayList<>();
    }

    @Override
    public void onConnectionAdded(T connection) {
        Object[] args = {connection};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12256547)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12256547);
            return;
        }
        synchronized (connections) {
            // contains compares with equals, so adding the same connection twice keeps one entry
            // and sends no second notification.
            if (!connections.contains(connection)) {
                connections.add(connection);
                // Wakes threads blocked in wait() on this list, and notifyAll is legal here only
                // because this code holds the list's monitor.
                connections.notifyAll();
            }
        }
    }

    @Override
    public void onConnectionRemoved(T connection) {
        Object[] args = {connection};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9495915)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9495915);
            return;
        }
        synchronized (connections) {
            // Removing a connection that is not in the list leaves the list unchanged.
            connections.remove(connection);
        }
    }

    @Override
    public void onConnectionFailed(T connection, Throwable throwable) {
        Object[] args = {connection, throwable};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2929022)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2929022);
            return;
        }
        synchronized (connections) {
            // Failure is handled the same as removal, and the throwable is not stored anywhere.
            connections.remove(connection);
        }
    }

    public List<T> getConnections() {
        // Returns the live list, not a copy, so a caller that iterates it should lock the list the
        // same way to keep it from changing during iteration.
        return connections;
    }
}
