/*
 * Counts playback retries and schedules them on the main looper. Each reconnectIfNeed call either
 * posts a delayed onReconnect carrying the error code, or reports give-up and resets once the
 * limit is reached or the error is -22403. onPlaySucceed ends a cycle, and it reports success only
 * if at least one retry was scheduled. reset clears the count and the error and cancels any
 * pending retry. Each method first lets PatchProxy dispatch to a registered replacement and then
 * returns.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.os.Handler;
import android.os.Looper;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReconnectManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4620188846226705397L);
    }

    /**
     * onReconnect runs on the main thread after the delay; give-up, success and log callbacks run
     * on whichever thread called into the manager.
     */
    public interface ReconnectListener {
        void onReconnect(int errorCode);

        void onReconnectGiveUp();

        void onLog(String log);

        void onReconnectSucceeded();
    }

    /**
     * Last error passed to reconnectIfNeed, replayed to onReconnect when the delayed runnable
     * fires; reset sets it back to 0.
     */
    public int reconnectErrorCode;
    public int maxReconnectTimes;
    public int reconnectTimes;
    public int noReconnectCode;
    public Handler handler;
    public Runnable reconnectRunnable;
    public ReconnectListener listener;


    public ReconnectManager(ReconnectListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 14106304)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 14106304);
            return;
        }
        maxReconnectTimes = 3;
        reconnectTimes = 0;
        noReconnectCode = -22403;
        handler = new Handler(Looper.getMainLooper());
        // Reads the listener field when it fires rather than capturing it, so a null listener
        // turns the scheduled retry into a no-op.
        reconnectRunnable = new Runnable() {
            @Override
            public void run() {
                if (ReconnectManager.this.listener != null) {
                    ReconnectManager.this.listener.onReconnect(reconnectErrorCode);
                }
            }
        };
        this.listener = listener;
    }

    public final void log(String log) {
        if (PatchProxy.isSupport(new Object[]{log}, this, changeQuickRedirect, 16124577)) {
            PatchProxy.accessDispatch(new Object[]{log}, this, changeQuickRedirect, 16124577);
            return;
        }
        if (listener != null) {
            listener.onLog(log);
        }
    }

    public void onPlaySucceed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15760702)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15760702);
            return;
        }
        log("ReconnectManager onPlaySucceed mReconnectTimes: " + reconnectTimes);
        // A count of 0 means no retry was scheduled since the last reset, so a first-try success
        // does not report a reconnect.
        if (reconnectTimes > 0 && listener != null) {
            listener.onReconnectSucceeded();
        }
        reset();
    }

    /**
     * With maxReconnectTimes 3, the first three failures each post a retry 3000 ms out and raise
     * the count to 1, 2 and 3. The fourth failure returns false, reports give-up and resets the
     * count to 0. Returns true only when a retry was scheduled.
     */
    public boolean reconnectIfNeed(int error) {
        if (PatchProxy.isSupport(new Object[]{new Integer(error)}, this, changeQuickRedirect, 3189743)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(error)}, this, changeQuickRedirect, 3189743);
        }
        log("ReconnectManager reconnectIfNeed mReconnectTimes: " + reconnectTimes);
        reconnectErrorCode = error;
        // give up once the retry limit is reached or on error -22403
        if (reconnectTimes >= maxReconnectTimes || -22403 == error) {
            if (listener != null) {
                listener.onReconnectGiveUp();
            }
            reset();
            return false;
        }
        if (reconnectTimes < maxReconnectTimes) {
            final long delay = getReconnectDelay();
            reconnectTimes++;
            // Removing first keeps at most one retry pending, so a new failure replaces a queued
            // retry instead of stacking on it.
            handler.removeCallbacks(reconnectRunnable);
            handler.postDelayed(reconnectRunnable, delay);
            return true;
        }
        return false;
    }

    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12819534)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12819534);
            return;
        }
        log("ReconnectManager reset");
        reconnectTimes = 0;
        reconnectErrorCode = 0;
        handler.removeCallbacks(reconnectRunnable);
    }

    /**
     * Same 3000 ms for every attempt; the delay does not grow with the count.
     */
    public final long getReconnectDelay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6071224)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6071224);
        }
        return 3000;
    }
}
