/*
 * Wraps one KwaiPlayer engine built from a WaynePlayerBuilder. The constructor works out the play
 * url and cache key, points every engine callback at a private Delegate, and gives the engine the
 * url with the extra headers. Delegate fans each event out to copy-on-write listener lists, so
 * listeners may be added or removed while an event is being delivered. Control calls go straight
 * to the engine; pause, stop, seek, completion and release first add the elapsed playback to
 * playedMs. release sends one report to the stat logger and then releases the engine.
 */
package com.kwai.video.wayne.player.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Surface;

import com.kwai.player.debuginfo.model.DebugInfo;
import com.kwai.video.cache.AwesomeCacheCallback;
import com.kwai.video.player.IMediaPlayer;
import com.kwai.video.player.OnInfoExtra;
import com.kwai.video.player.kwai_player.KwaiPlayer;
import com.kwai.video.wayne.extend.WaynePlayerInitializer;
import com.kwai.video.wayne.player.builder.WaynePlayerBuilder;
import com.kwai.video.wayne.player.cache.CacheKeyRegistry;
import com.kwai.video.wayne.player.listeners.OnPlayerLoadingChangedListener;
import com.kwai.video.wayne.player.listeners.OnQualityChangedListener;
import com.kwai.video.wayne.player.listeners.OnSeekListener;
import com.kwai.video.wayne.player.listeners.OnStartListener;
import com.kwai.video.wayne.player.logreport.b_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * VOD player over the Kwai engine: the engine's callbacks come in through the bridges and go out
 * to the registered listeners; seek-at-start and start-on-prepared are applied when the engine is
 * prepared, and release reports VP_PLAYFINISHED to Wayne's stat logger.
 */
public class WaynePlayer extends AbstractPlayerHolder implements IWaynePlayer {
    private final WaynePlayerBuilder builder;
    /**
     * Worked out once at construction; later changes to the builder's data source are not seen.
     */
    private final String playUrl;
    /**
     * Null when local caching is disabled.
     */
    private final String cacheKey;
    /**
     * Iteration works on a snapshot, so a listener added during a callback is not called in that
     * round.
     */
    private final List<IMediaPlayer.OnPreparedListener> preparedListeners = new CopyOnWriteArrayList<>();
    private final List<IMediaPlayer.OnCompletionListener> completionListeners = new CopyOnWriteArrayList<>();
    private final List<IMediaPlayer.OnBufferingUpdateListener> bufferingListeners = new CopyOnWriteArrayList<>();
    private final List<OnSeekListener> seekListeners = new CopyOnWriteArrayList<>();
    private final List<IMediaPlayer.OnErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final List<IMediaPlayer.OnInfoListener> infoListeners = new CopyOnWriteArrayList<>();
    private final List<OnStartListener> startListeners = new CopyOnWriteArrayList<>();
    private final List<IMediaPlayer.OnVideoSizeChangedListener> sizeListeners = new CopyOnWriteArrayList<>();
    private final List<AwesomeCacheCallback> cacheCallbacks = new CopyOnWriteArrayList<>();
    private final List<OnPlayerLoadingChangedListener> loadingListeners = new CopyOnWriteArrayList<>();
    private final List<OnQualityChangedListener> qualityListeners = new CopyOnWriteArrayList<>();
    /**
     * Set by the engine's prepared callback and cleared by stop; it also decides whether the
     * report carries qos data.
     */
    private boolean prepared;
    private boolean released;
    /**
     * -1 means no playing stretch is open. Otherwise it holds the engine position where the
     * current stretch began.
     */
    private long playStartPosition = -1;
    /**
     * Sum of all closed playing stretches, in the engine's position unit.
     */
    private long playedMs;

    public WaynePlayer(WaynePlayerBuilder builder) {
        this.builder = builder;
        // For a ManifestDataSource this parses JSON, so a bad manifest throws here.
        this.playUrl = builder.dataSource == null ? null : builder.dataSource.getPlayUrl();
        if (playUrl == null) {
            throw new IllegalArgumentException("no playable data source");
        }
        // Example: with no CacheKeyProvider registered, the key equals playUrl.
        this.cacheKey = builder.disableLocalCache ? null : CacheKeyRegistry.getCacheKey(playUrl);
        // WaynePlayerInitializer.init must have run first, or this context is null.
        Context context = WaynePlayerInitializer.getContext();
        KwaiPlayer engine = new KwaiPlayer(context);
        // Stored in the holder's field that every control method below uses.
        mKwaiMediaPlayer = engine;
        // One delegate shared by all twelve bridges, so every event ends up in the same listener
        // lists.
        Delegate delegate = new Delegate();
        engine.setOnPreparedListener(new PreparedBridge(delegate));
        engine.setOnCompletionListener(new CompletionBridge(delegate));
        engine.setOnBufferingUpdateListener(new BufferingBridge(delegate));
        engine.setOnErrorListener(new PlayerErrorBridge(delegate));
        engine.setErrorCodeListener(new ErrorBridge(delegate));
        engine.setOnInfoListener(new InfoBridge(delegate));
        engine.setOnInfoExtraListener(new InfoExtraBridge(delegate));
        engine.setOnVideoSizeChangedListener(new VideoSizeBridge(delegate));
        engine.setOnSeekEventListener(new SeekBridge(delegate));
        engine.setOnRenderingStartListener(new RenderingStartBridge(delegate));
        engine.setOnSpectrumListener(new SpectrumBridge(delegate));
        engine.setOnStateChangedListener(new StateBridge(delegate));
        // Passes each finished download on to every callback added with addAwesomeCallBack.
        engine.setAwesomeCacheCallback(new AwesomeCacheCallback() {
            @Override
            public void onDownloadFinish(String key, long downloadedBytes, long totalBytes, int httpCode,
                    String errorMsg) {
                for (AwesomeCacheCallback callback : cacheCallbacks) {
                    callback.onDownloadFinish(key, downloadedBytes, totalBytes, httpCode, errorMsg);
                }
            }
        });
        engine.setCacheKey(cacheKey);
        // The headers map is passed by reference; setExtraHeaders on the builder replaces it with
        // a copy.
        engine.setDataSource(playUrl, builder.extraHeaders);
    }

    private final class Delegate extends AbstractPlayerListenerDelegate {
        @Override
        void onPrepared(IMediaPlayer player) {
            // Set before the listeners run, so isPrepared is already true inside them.
            prepared = true;
            // The seek comes before the listeners and before the auto start, so playback begins at
            // seekAtStart.
            if (builder.seekAtStart > 0) {
                player.seekTo(builder.seekAtStart);
            }
            for (IMediaPlayer.OnPreparedListener l : preparedListeners) {
                l.onPrepared(player);
            }
            // Auto start comes after the listeners; the engine's move into PLAYING then reaches
            // the start listeners through onStateChanged.
            if (builder.startPlayType == WaynePlayerBuilder.START_PLAY_TYPE_AUTO) {
                start();
            }
        }

        @Override
        void onCompletion(IMediaPlayer player) {
            // Closes the open stretch before the completion listeners, so playedMs already covers
            // play up to the end.
            notePlayed();
            for (IMediaPlayer.OnCompletionListener l : completionListeners) {
                l.onCompletion(player);
            }
        }

        @Override
        void onBufferingUpdate(IMediaPlayer player, int percent) {
            for (IMediaPlayer.OnBufferingUpdateListener l : bufferingListeners) {
                l.onBufferingUpdate(player, percent);
            }
        }

        @Override
        boolean onError(IMediaPlayer player, int what, int extra) {
            // Every listener is called even after one handles the error. The result is the OR of
            // their answers, and false with no listeners.
            boolean handled = false;
            for (IMediaPlayer.OnErrorListener l : errorListeners) {
                handled |= l.onError(player, what, extra);
            }
            return handled;
        }

        @Override
        boolean onError(int errorCode) {
            // Error-code events are swallowed and report not handled.
            return false;
        }

        @Override
        boolean onInfo(IMediaPlayer player, int what, int extra) {
            // Buffering start sends true and buffering end sends false to the loading listeners;
            // both events still go on to the info listeners.
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START || what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                for (OnPlayerLoadingChangedListener l : loadingListeners) {
                    l.onChanged(what == IMediaPlayer.MEDIA_INFO_BUFFERING_START);
                }
            }
            boolean handled = false;
            for (IMediaPlayer.OnInfoListener l : infoListeners) {
                handled |= l.onInfo(player, what, extra);
            }
            return handled;
        }

        @Override
        boolean OnInfoExtra(IMediaPlayer player, int what, OnInfoExtra extra) {
            // Extra info is not passed on and counts as not handled.
            return false;
        }

        @Override
        void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen) {
            for (IMediaPlayer.OnVideoSizeChangedListener l : sizeListeners) {
                l.onVideoSizeChanged(player, width, height, sarNum, sarDen);
            }
        }

        @Override
        void onSeekEvent(IMediaPlayer player, int what, int extra) {
            for (OnSeekListener l : seekListeners) {
                // SEEK_START maps to onSeekStart and any other value to onSeekEnd, with extra
                // passed as the position.
                if (what == IMediaPlayer.OnSeekEventListener.SEEK_START) {
                    l.onSeekStart(extra);
                } else {
                    l.onSeekEnd(extra);
                }
            }
        }

        @Override
        void onRenderingStart(IMediaPlayer player, int what, int extra) {
        }

        @Override
        void onSpectrum(float[] spectrum) {
        }

        /** Start listeners hear every move into PLAYING, also a deferred start-on-prepared. */
        @Override
        void onStateChanged(IMediaPlayer player) {
            if (player.getState() != IMediaPlayer.STATE_PLAYING) {
                return;
            }
            // A stretch opens only when none is open, so a repeated PLAYING event does not move
            // its start.
            if (playStartPosition < 0) {
                playStartPosition = player.getCurrentPosition();
            }
            for (OnStartListener l : startListeners) {
                l.onStart();
            }
        }
    }

    /**
     * Example: a stretch opened at 10000 with the position now 25000 adds 15000 and closes the
     * stretch. A negative difference counts as 0, and with no open stretch nothing changes.
     */
    private void notePlayed() {
        if (playStartPosition >= 0) {
            playedMs += Math.max(0, mKwaiMediaPlayer.getCurrentPosition() - playStartPosition);
            playStartPosition = -1;
        }
    }

    @Override
    public void prepareAsync() {
        mKwaiMediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        // Does not open a stretch itself; the engine's move into PLAYING does that in
        // onStateChanged.
        mKwaiMediaPlayer.start();
    }

    @Override
    public void pause() {
        // The stretch is closed first, while the position still reflects the play before pausing.
        notePlayed();
        mKwaiMediaPlayer.pause();
    }

    @Override
    public void stop() {
        notePlayed();
        // Cleared here; only the engine's next prepared callback sets it again.
        prepared = false;
        mKwaiMediaPlayer.stop();
    }

    @Override
    public void seekTo(long positionMs) {
        // Example: playing from 0 and seeking at 5000 to 60000 adds 5000. If the engine still
        // plays, the new stretch starts at 60000, so the skipped range is not counted.
        notePlayed();
        mKwaiMediaPlayer.seekTo(positionMs);
        if (mKwaiMediaPlayer.isPlaying()) {
            playStartPosition = positionMs;
        }
    }

    @Override
    public void retry() {
        // stop closes the open stretch and clears prepared; the flag comes back through the
        // prepared callback.
        stop();
        mKwaiMediaPlayer.prepareAsync();
        mKwaiMediaPlayer.start();
    }

    @Override
    public void release() {
        // A second release does nothing, so the report is sent at most once.
        if (released) {
            return;
        }
        released = true;
        // The last stretch is added before reporting, and the report runs before the engine is
        // released because it reads the engine's duration and debug info.
        notePlayed();
        reportPlayFinished();
        mKwaiMediaPlayer.release();
    }

    /** qos is "N/A" when the player never got prepared. */
    private void reportPlayFinished() {
        // Without a logger, release skips the report entirely.
        b_2 logger = WaynePlayerInitializer.getLogger();
        if (logger == null) {
            return;
        }
        JSONObject content = new JSONObject();
        try {
            content.put("biz_type", builder.bizType);
            // Example: a player never prepared and with duration 0 reports qos as "N/A"; a
            // positive duration alone is enough for full qos.
            if (mKwaiMediaPlayer.getDuration() > 0 || prepared) {
                DebugInfo info = mKwaiMediaPlayer.getDebugInfo();
                JSONObject qos = new JSONObject();
                qos.put("url", playUrl);
                qos.put("duration", info.durationMs);
                qos.put("play_duration", playedMs);
                qos.put("server_ip", info.serverIp);
                qos.put("downloaded_bytes", info.downloadedBytes);
                qos.put("first_screen", info.firstScreenTimeTotal);
                content.put("qos", qos);
            } else {
                content.put("qos", "N/A");
            }
        } catch (JSONException e) {
            // A JSON error drops the whole report.
            return;
        }
        // Sent with play type "vod" and urgency false.
        logger.a("vod", "VP_PLAYFINISHED", content.toString(), false);
    }

    @Override
    public void setSurface(Surface surface) {
        mKwaiMediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float left, float right) {
        mKwaiMediaPlayer.setVolume(left, right);
    }

    @Override
    public void setLooping(boolean looping) {
        mKwaiMediaPlayer.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return mKwaiMediaPlayer.isLooping();
    }

    @Override
    public boolean isPlaying() {
        return mKwaiMediaPlayer.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public long getCurrentPosition() {
        return mKwaiMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mKwaiMediaPlayer.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return mKwaiMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mKwaiMediaPlayer.getVideoHeight();
    }

    @Override
    public void setSpeed(float speed) {
        mKwaiMediaPlayer.setSpeed(speed);
    }

    @Override
    public int getState() {
        return mKwaiMediaPlayer.getState();
    }

    @Override
    public String getPlayUrl() {
        return playUrl;
    }

    @Override
    public DebugInfo getDebugInfo() {
        return mKwaiMediaPlayer.getDebugInfo();
    }

    @Override
    public void addOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        // The list allows duplicates: the same listener added twice is called twice, and each
        // remove takes away one entry.
        preparedListeners.add(listener);
    }

    @Override
    public void removeOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListeners.remove(listener);
    }

    @Override
    public void addOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListeners.add(listener);
    }

    @Override
    public void removeOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListeners.remove(listener);
    }

    @Override
    public void addOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        bufferingListeners.add(listener);
    }

    @Override
    public void removeOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        bufferingListeners.remove(listener);
    }

    @Override
    public void addOnSeekListener(OnSeekListener listener) {
        seekListeners.add(listener);
    }

    @Override
    @Deprecated
    public void addOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        errorListeners.add(listener);
    }

    @Override
    @Deprecated
    public void removeOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        errorListeners.remove(listener);
    }

    @Override
    public void addOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        infoListeners.add(listener);
    }

    @Override
    public void removeOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        infoListeners.remove(listener);
    }

    @Override
    public void addOnStartListener(OnStartListener listener) {
        startListeners.add(listener);
    }

    @Override
    public void addOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        sizeListeners.add(listener);
    }

    @Override
    public void removeOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        sizeListeners.remove(listener);
    }

    @Override
    public void addAwesomeCallBack(@NonNull AwesomeCacheCallback callback) {
        cacheCallbacks.add(callback);
    }

    @Override
    public void removeAwesomeCallBack(@NonNull AwesomeCacheCallback callback) {
        cacheCallbacks.remove(callback);
    }

    @Override
    public void addOnPlayerLoadingChangedListener(OnPlayerLoadingChangedListener listener) {
        loadingListeners.add(listener);
    }

    @Override
    public void addOnQualityChangedListener(OnQualityChangedListener listener) {
        qualityListeners.add(listener);
    }

    @Override
    public void removeOnQualityChangedListener(OnQualityChangedListener listener) {
        qualityListeners.remove(listener);
    }
}
