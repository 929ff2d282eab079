/*
 * Tracks a player's network phase as an integer and, once a listener is set, ticks that listener
 * from one background thread every 500 ms while the phase is 0 or 2. The mark methods and resume
 * write the state and the retryPending flag on the caller's side. The scheduled task reads only
 * the two atomics, state and listener, so that is all the executor thread shares with callers. The
 * state starts at -1, so nothing ticks until resume or markSuspended runs, and release must come
 * last because it shuts the executor down.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the network status state of a StreamLake player and notifies a
 * listener every 500 ms while the state is 0 or 2.
 */
/**
 * 负责监控 StreamLake 连接状态。
 */
public class NetworkStatusMonitor {
    /**
     * Every method of this class except the polling task starts with the same check: when
     * PatchProxy.isSupport accepts the argument array and method id, accessDispatch runs instead
     * and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Paladin registration for this class.
        com.meituan.android.paladin.Paladin.record(-2075794149721071221L);
    }
    /**
     * Only markConnecting sets it; markSuspended, markError and the state-0 branch of resume clear
     * it. resume reads it to pick state 2 over 0, and the polling task never touches it.
     */
    public boolean retryPending;
    /**
     * Phase code: -1 until first set, 0 from resume, 1 from markConnecting, 2 from markSuspended
     * (also reached through resume), 3 from markError, 4 from release; only 0 and 2 let the
     * polling task call the listener.
     */
    public AtomicInteger state;
    /**
     * Read by the executor thread at every tick, so setting or clearing it takes effect on the
     * next tick without a lock.
     */
    public AtomicReference<StatusListener> listener;
    /**
     * Single-thread scheduler, so onTick calls never overlap and run on this thread rather than
     * the caller's.
     */
    public ScheduledExecutorService executor;

    public NetworkStatusMonitor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkStatusMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6681291)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6681291);
            return;
        }

        // Starting at -1 keeps the polling task silent until a later call moves the state to 0 or
        // 2.
        state = new AtomicInteger(-1);
        listener = new AtomicReference<>();
        // The executor lives until release shuts it down; every tick runs on this one named
        // thread.
        executor = Jarvis.newSingleThreadScheduledExecutor("ks_player_net_status");
    }

    /**
     * Sets state 1 and remembers it, so that a later {@link #resume()} moves to
     * state 2 instead of 0.
     */
    public void markConnecting() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkStatusMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1094456)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1094456);
        } else {
            retryPending = true;
            state.set(1);
        }
    }

    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkStatusMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11354124)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11354124);
            return;
        }

        // State 4 is outside 0 and 2 and the listener is then cleared, so ticks that start after
        // this point skip onTick.
        state.set(4);
        listener.set(null);
        if (executor != null) {
            // shutdownNow cancels the periodic tasks scheduled by startPolling; a setListener
            // after this would be rejected by the shut-down executor, so release must be the final
            // call.
            executor.shutdownNow();
        }
    }

    public void markSuspended() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkStatusMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11391504)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11391504);
        } else {
            // State 2 keeps ticks flowing, and clearing retryPending means a following resume goes
            // to 0 rather than back to 2.
            state.set(2);
            retryPending = false;
        }
    }

    public void resume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkStatusMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13569563)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13569563);
        } else if (retryPending) {
            // Example: markConnecting sets state 1 and retryPending true; resume then lands here,
            // markSuspended sets state 2 and clears the flag, and a second resume takes the else
            // branch to state 0.
            markSuspended();
        } else {
            state.set(0);
            retryPending = false;
        }
    }

    public void markError() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkStatusMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4141834)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4141834);
        } else {
            // State 3 stops the ticks until resume or markSuspended sets 0 or 2 again.
            state.set(3);
            retryPending = false;
        }
    }

    /**
     * Sets the listener and starts polling every 500 ms; the listener is only
     * called while the state is 0 or 2.
     */
    public void setListener(StatusListener statusListener) {
        Object[] objArr = {statusListener};
        ChangeQuickRedirect changeQuickRedirect = NetworkStatusMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11952523)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11952523);
            return;
        }

        // Stored before polling starts so that the first tick, which has zero initial delay,
        // already sees it.
        listener.set(statusListener);
        startPolling();
    }

    public final void startPolling() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkStatusMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8465623)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8465623);
            return;
        }

        // Each call schedules a separate fixed-rate task on the same thread, and none is cancelled
        // before release; after two calls, each 500 ms period produces two onTick calls while the
        // state allows it.
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The live value is checked every period, so ticks stop and restart with state
                // changes without rescheduling the task.
                if (state.get() == 2 || state.get() == 0) {
                    final StatusListener statusListener = listener.get();
                    // release may clear the listener after the state check passed, hence the null
                    // test.
                    if (statusListener != null) {
                        statusListener.onTick();
                    }
                }
            }
        }, 0L, 500L, TimeUnit.MILLISECONDS);
    }

    /**
     * Called on the executor thread; a slow onTick delays later ticks, since fixed-rate runs on a
     * single thread never overlap.
     */
    public interface StatusListener {
        void onTick();
    }
}
