/*
 * Runs the base player's operations off the caller's thread. Each call is wrapped in a Runnable
 * and submitted to one lazily created, high-priority single-thread executor, so the calls execute
 * in the order they were posted. The constructor queues engine loading and SDK initialization
 * first, ahead of any later call. Methods that return int answer at once with 0, or -1 for an
 * empty path, without waiting for the base result. release queues the base release and then
 * shutdownExecutor, which shuts the executor down on the main thread and clears the field.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.video.ksmediaplayerkit.IKSMediaPlayer;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.android.jarvis.JarvisThreadPriority;
import com.sankuai.meituan.mtlive.core.LiveCore;
import com.sankuai.meituan.mtplayer.streamlake.engine.StreamLakeVodEngine;
import com.sankuai.meituan.player.vodlibrary.PlayerListener;
import com.sankuai.meituan.player.vodlibrary.VodEngineRegistry;

import java.util.concurrent.ExecutorService;

public class StreamLakeAsyncPlayer extends StreamLakeBasePlayer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(88893846037341489L);
    }

    // single background thread on which all player calls are run
    public volatile ExecutorService executor;

    /**
     * The PatchProxy check comes after super, so base construction always runs; when a patch takes
     * over, no engine loading is queued.
     */
    public StreamLakeAsyncPlayer(final Context context, final String path,
            StreamLakeVodPlayer streamLakeVodPlayer) {
        super(context,path,streamLakeVodPlayer);
        if (PatchProxy.isSupport(new Object[]{context, path, streamLakeVodPlayer}, this, changeQuickRedirect, 9816549)) {
            PatchProxy.accessDispatch(new Object[]{context, path, streamLakeVodPlayer}, this, changeQuickRedirect, 9816549);
            return;
        }

        postToExecutor(new Runnable() {
            @Override
            public void run() {
                // Loads the engine with the shared configuration and logs whether it worked;
                // initSdk runs afterwards whatever that result was.
                boolean result = VodEngineRegistry.getInstance().loadEngine(LiveCore.engineConfig);
                logMessage("PlayerAsyncProxy", " ks loadAllSo result  " + result);
                StreamLakeVodEngine.initSdk(context);
            }
        });
    }

    @Override
    public int setDataSource(final String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, 14147448)) {
            return (int) PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, 14147448);
        }
        // TextUtils.isEmpty treats null as empty, so null or "" returns -1 and nothing is queued.
        // Any other path returns 0 before the base call has run.
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        postToExecutor(new Runnable() {
            @Override
            public void run() {
                StreamLakeAsyncPlayer.super.setDataSource(path);
            }
        });
        return 0;
    }

    /**
     * Creates the executor only while the field is null: on first use, and again on any use after
     * shutdownExecutor has cleared it.
     */
    public final void ensureExecutor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6915358)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6915358);
            return;
        }
        if (executor == null) {
            executor = Jarvis.newSingleThreadExecutor("StreamLakeVodPlayerAsync", JarvisThreadPriority.PRIORITY_HIGH);
        }
    }

    public final void postToExecutor(Runnable task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, 7213078)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, 7213078);
            return;
        }
        ensureExecutor();
        // submit keeps a task's exception in the discarded Future, so one failing task does not
        // stop the tasks queued after it.
        executor.submit(task);
    }

    @Override
    public void bindListener(PlayerListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 12580114)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 12580114);
            return;
        }
        // ListenerTask reads the debug bundle on the executor, after every call queued earlier,
        // and then passes delivery to the main thread.
        postToExecutor(new ListenerTask(this, listener));
    }

    @Override
    public void onReconnectStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12933326)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12933326);
            return;
        }
        postToExecutor(new Runnable() {
            @Override
            public void run() {
                // Reads the inherited player once into a local, so the null check and
                // retryPlayback use the same reference even if the field changes.
                IKSMediaPlayer player = ksPlayer;
                if (player != null) {
                    player.retryPlayback();
                }
            }
        });
    }

    @Override
    public void setMuted(final boolean mute) {
        if (PatchProxy.isSupport(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3134188)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3134188);
            return;
        }
        postToExecutor(new Runnable() {
            @Override
            public void run() {
                StreamLakeAsyncPlayer.super.setMuted(mute);
            }
        });
    }

    @Override
    public void prepare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10598426)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10598426);
            return;
        }
        // If setDataSource was posted earlier from the same thread, the source is set before
        // prepare runs, because the single thread keeps submission order.
        postToExecutor(new Runnable() {
            @Override
            public void run() {
                StreamLakeAsyncPlayer.super.prepare();
            }
        });
    }

    @Override
    public void setLooping(final boolean looping) {
        if (PatchProxy.isSupport(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6832992)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6832992);
            return;
        }
        postToExecutor(new Runnable() {
            @Override
            public void run() {
                StreamLakeAsyncPlayer.super.setLooping(looping);
            }
        });
    }

    @Override
    public void setVolume(final float volume) {
        if (PatchProxy.isSupport(new Object[]{new Float(volume)}, this, changeQuickRedirect, 16002921)) {
            PatchProxy.accessDispatch(new Object[]{new Float(volume)}, this, changeQuickRedirect, 16002921);
            return;
        }
        postToExecutor(new Runnable() {
            @Override
            public void run() {
                StreamLakeAsyncPlayer.super.setVolume(volume);
            }
        });
    }

    @Override
    public void setBufferDuration(final int max_buffer_duration) {
        if (PatchProxy.isSupport(new Object[]{new Integer(max_buffer_duration)}, this, changeQuickRedirect, 7238450)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(max_buffer_duration)}, this, changeQuickRedirect, 7238450);
            return;
        }
        postToExecutor(new Runnable() {
            @Override
            public void run() {
                StreamLakeAsyncPlayer.super.setBufferDuration(max_buffer_duration);
            }
        });
    }

    public final void shutdownExecutor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6603985)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6603985);
            return;
        }
        // Shutdown is done on the main thread. Already queued tasks still finish, and any
        // Throwable thrown here is swallowed.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (executor != null) {
                        executor.shutdown();
                        executor = null;
                    }
                } catch (Throwable th) {
                }
            }
        });
    }

    @Override
    public void setSpeed(final float speed) {
        if (PatchProxy.isSupport(new Object[]{new Float(speed)}, this, changeQuickRedirect, 869285)) {
            PatchProxy.accessDispatch(new Object[]{new Float(speed)}, this, changeQuickRedirect, 869285);
            return;
        }
        postToExecutor(new Runnable() {
            @Override
            public void run() {
                StreamLakeAsyncPlayer.super.setSpeed(speed);
            }
        });
    }

    @Override
    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10727745)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10727745);
            return;
        }
        postToExecutor(new Runnable() {
            @Override
            public void run() {
                StreamLakeAsyncPlayer.super.pause();
            }
        });
    }

    @Override
    public int setOption(final String option) {
        if (PatchProxy.isSupport(new Object[]{option}, this, changeQuickRedirect, 7109070)) {
            return (int) PatchProxy.accessDispatch(new Object[]{option}, this, changeQuickRedirect, 7109070);
        }
        postToExecutor(new Runnable() {
            @Override
            public void run() {
                StreamLakeAsyncPlayer.super.setOption(option);
            }
        });
        // 0 is returned before the option is applied, so the base result never reaches the caller.
        return 0;
    }

    @Override
    public int setDisplayEnabled(final boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11844039)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11844039);
        }
        postToExecutor(new Runnable() {
            @Override
            public void run() {
                StreamLakeAsyncPlayer.super.setDisplayEnabled(enabled);
            }
        });
        // Like setOption, this answers 0 at once; the base return value is dropped inside the
        // task.
        return 0;
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7433377)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7433377);
            return;
        }
        postToExecutor(new Runnable() {
            @Override
            public void run() {
                // Base release runs first on the executor. shutdownExecutor only posts to the main
                // thread, so this task itself finishes normally.
                StreamLakeAsyncPlayer.super.release();
                shutdownExecutor();
            }
        });
    }

    @Override
    public void seek(final int sec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sec)}, this, changeQuickRedirect, 8445682)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(sec)}, this, changeQuickRedirect, 8445682);
            return;
        }
        postToExecutor(new Runnable() {
            @Override
            public void run() {
                // Seek takes effect only after every call queued before it has run.
                StreamLakeAsyncPlayer.super.seek(sec);
            }
        });
    }
}
