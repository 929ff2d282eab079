/*
 * Polls a Player for its duration and position at a fixed rate on a background scheduled pool, and
 * delivers each sample as play event 2005 to a PlayerListener. Delivery happens on the thread
 * whose Looper was current when the timer was built. start creates the pool and the task only when
 * none exists, and stop tears both down, so start and stop can be paired repeatedly. The interval
 * is read only when start runs, so a change made while running takes effect after the next stop
 * and start.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.os.Bundle;
import android.os.Handler;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ProgressTimer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Period of the fixed-rate schedule in milliseconds. It is 1000 by default, and setIntervalMs
     * never stores zero or a negative value.
     */
    public int intervalMs;
    public PlayerListener listener;
    public Player player;
    public TimerTask timerTask;
    public Handler handler;
    public ScheduledExecutorService executor;

    static {
        Paladin.record(-2952385554572871234L);
    }

    public ProgressTimer(Player player) {
        Object[] objArr = {player};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13474880)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13474880);
        } else {
            // The no-argument Handler binds to the Looper of the constructing thread, so the timer
            // must be built on a thread that has one, such as the main thread, and every event is
            // delivered there.
            this.handler = new Handler();
            this.intervalMs = 1000;
            this.player = player;
        }
    }

    public void setIntervalMs(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8257514)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8257514);
            return;
        }
        // a fixed-rate schedule needs a positive period
        if (i <= 0) {
            // For example, setIntervalMs(0) and setIntervalMs(-200) both store 1000.
            i = 1000;
        }
        this.intervalMs = i;
    }

    public void setListener(PlayerListener playerListener) {
        this.listener = playerListener;
    }

    public void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14799435)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14799435);
        } else if (this.executor == null) {
            this.timerTask = new ProgressTask();
            ScheduledExecutorService newScheduledThreadPool = Jarvis.newScheduledThreadPool("mtplayer-vod-progress-timer", 1);
            this.executor = newScheduledThreadPool;
            // An initial delay of 0 fires the first sample at once. Later samples follow every
            // intervalMs milliseconds, using the value current at this call.
            newScheduledThreadPool.scheduleAtFixedRate(this.timerTask, 0, this.intervalMs, TimeUnit.MILLISECONDS);
        }
    }

    public void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11944281)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11944281);
            return;
        }
        ScheduledExecutorService scheduledExecutorService = this.executor;
        if (scheduledExecutorService != null) {
            // shutdownNow stops further runs and attempts to interrupt a run in progress. Events
            // already posted to the handler can still reach the listener afterwards.
            scheduledExecutorService.shutdownNow();
            // Clearing the field lets a later start build a fresh pool, because a shut-down
            // executor accepts no new tasks.
            this.executor = null;
        }
        TimerTask timerTask = this.timerTask;
        if (timerTask != null) {
            timerTask.cancel();
            this.timerTask = null;
        }
    }

    public class ProgressTask extends TimerTask {
        public ChangeQuickRedirect changeQuickRedirect;

        public ProgressTask() {
            Object[] objArr = {ProgressTimer.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14553951)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14553951);
            }
        }

        @Override
        public void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16179747)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16179747);
                return;
            }
            // Read on every tick. A null player skips that sample without ending the schedule.
            final Player player = ProgressTimer.this.player;
            if (player == null) {
                return;
            }
            final Bundle bundle = new Bundle();
            int duration = player.getDuration();
            int currentPosition = player.getPosition();
            bundle.putInt("EVT_PLAY_DURATION_MS", duration);
            bundle.putInt("EVT_PLAY_PROGRESS_MS", currentPosition);
            bundle.putInt("EVT_PLAYABLE_DURATION_MS", duration);
            // Second fields use integer division, so 65432 ms gives 65 and any value under 1000
            // gives 0. Playable duration is always reported equal to the total duration.
            int durationSec = duration / 1000;
            bundle.putInt("EVT_PLAY_DURATION", durationSec);
            bundle.putInt("EVT_PLAY_PROGRESS", currentPosition / 1000);
            bundle.putInt("EVT_PLAYABLE_DURATION", durationSec);
            bundle.putString("EVT_GET_MSG", "");
            // deliver the progress event on the handler's thread
            ProgressTimer.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the posted runnable runs, not when the sample was
                    // taken. Clearing it with setListener(null) therefore also drops events that
                    // are already queued.
                    PlayerListener playerListener = ProgressTimer.this.listener;
                    if (playerListener != null) {
                        playerListener.onPlayEvent(player, 2005, bundle);
                    }
                }
            });
        }
    }
}
