/*
 * Plays a live stream through one KwaiPlayer engine at a time, building a fresh engine from the
 * data source's first url on each startPlay and releasing it on stopPlay, before an error restart,
 * or on destroy. Surface, volume and mute, SEI and http listeners are kept in fields so every new
 * engine gets them, and a running engine gets them at once. Engine events fan out to the listener
 * lists; only state changes go through the registry, the rest are called directly inside the
 * engine's callbacks. The error path runs onEngineError, then the fetcher callback, then
 * startPlay, in that order.
 */
package com.kwai.video.waynelive.wayneplayer;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Surface;

import com.kwai.player.debuginfo.model.AppLiveQosDebugInfo;
import com.kwai.player.debuginfo.model.DebugInfo;
import com.kwai.video.player.IKwaiHttpRequestListener;
import com.kwai.video.player.IKwaiMediaPlayer;
import com.kwai.video.player.IMediaPlayer;
import com.kwai.video.player.kwai_player.KwaiPlayer;
import com.kwai.video.waynelive.ListenerRegistry;
import com.kwai.video.waynelive.LivePlayer;
import com.kwai.video.waynelive.LivePlayerOptions;
import com.kwai.video.waynelive.LivePlayerType;
import com.kwai.video.waynelive.LiveRestartReason;
import com.kwai.video.waynelive.PlayerState;
import com.kwai.video.waynelive.WayneLiveConfig;
import com.kwai.video.waynelive.datasource.LiveDataSourceFetcher;
import com.kwai.video.waynelive.datasource.LiveUrlDataSource;
import com.kwai.video.waynelive.datasource.LiveUrlSwitchInfo;
import com.kwai.video.waynelive.datasource.LiveUrlSwitchListener;
import com.kwai.video.waynelive.listeners.AudioPcmAvailableListener;
import com.kwai.video.waynelive.listeners.AvDiffListener;
import com.kwai.video.waynelive.listeners.BufferListener;
import com.kwai.video.waynelive.listeners.LiveCompletionListener;
import com.kwai.video.waynelive.listeners.LivePlayerErrorListener;
import com.kwai.video.waynelive.listeners.RenderListener;
import com.kwai.video.waynelive.listeners.RenderingStartAfterBufferingListener;
import com.kwai.video.waynelive.listeners.StateChangeListener;
import com.kwai.video.waynelive.quality.QualityChangeListener;
import com.kwai.video.waynelive.registry.ListenerId;
import com.kwai.video.waynelive.wayneplayer.callback.CallbackManager;
import com.kwai.video.waynelive.wayneplayer.callback.DebugCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Live player over the Kwai engine in live mode. States go IDLE, PREPARING on startPlay, PLAYING
 * once the engine plays, STOP on stopPlay, ERROR when the engine fails, DESTROY on destroy;
 * listeners hear about it on the main thread through the ListenerRegistry. After an error the
 * data source fetcher, when set, is asked for a new source and the player restarts with it.
 */
class WayneLivePlayer implements LivePlayer {
    private static final String TAG = "WayneLivePlayer";

    /**
     * Replaced when a refetch after an error succeeds; startPlay always reads its first url, so
     * the swap must happen before the restart.
     */
    private LiveUrlDataSource dataSource;
    private final LivePlayerOptions options;
    private final ListenerRegistry registry = new ListenerRegistry();
    /**
     * Null before the first startPlay and after any release; the getters return 0 or null in that
     * case.
     */
    private IKwaiMediaPlayer engine;
    private Surface surface;
    /**
     * Starts at IDLE; after destroy it stays DESTROY, which startPlay and destroy both check.
     */
    private PlayerState state = PlayerState.IDLE;
    private LiveDataSourceFetcher fetcher;
    /**
     * Seeded from options; while muted, volumeLeft and volumeRight still record the requested
     * volume so unMute can restore it.
     */
    private boolean muted;
    private float volumeLeft = 1f;
    private float volumeRight = 1f;
    private long wallClockMs;
    /**
     * Set on each startPlay and used for play_duration when playback finishes.
     */
    private long startedAtMs;
    /**
     * One value per player type; a later setExtOption for the same type replaces the earlier
     * value.
     */
    private final Map<LivePlayerType, Integer> extOptions = new EnumMap<>(LivePlayerType.class);
    /**
     * Kept so engines built later by startPlay get the same http listener and type.
     */
    private IKwaiHttpRequestListener httpRequestListener;
    private IKwaiHttpRequestListener.HttpRequestType httpRequestType;
    private IKwaiMediaPlayer.OnLiveSeiListener seiListener;

    /**
     * Copy-on-write lists let engine callbacks iterate a snapshot while listeners are added from
     * another thread; a listener added twice is called twice.
     */
    private final List<LiveCompletionListener> completionListeners = new CopyOnWriteArrayList<>();
    private final List<StateChangeListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<RenderListener> renderListeners = new CopyOnWriteArrayList<>();
    private final List<BufferListener> bufferListeners = new CopyOnWriteArrayList<>();
    private final List<AvDiffListener> avDiffListeners = new CopyOnWriteArrayList<>();
    private final List<LivePlayerErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final List<QualityChangeListener> qualityListeners = new CopyOnWriteArrayList<>();
    private final List<LiveUrlSwitchListener> urlSwitchListeners = new CopyOnWriteArrayList<>();
    private final List<IMediaPlayer.OnVideoSizeChangedListener> sizeListeners = new CopyOnWriteArrayList<>();
    private final List<AudioPcmAvailableListener> pcmListeners = new CopyOnWriteArrayList<>();
    private final List<RenderingStartAfterBufferingListener> afterBufferingListeners = new CopyOnWriteArrayList<>();

    /**
     * options must be non-null since its muted flag and callback are read here.
     */
    WayneLivePlayer(LiveUrlDataSource dataSource, LivePlayerOptions options) {
        this.dataSource = dataSource;
        this.options = options;
        this.muted = options.muted;
        if (options.playerCallback != null) {
            options.playerCallback.onPlayerCreated();
        }
    }

    /**
     * The early return keeps listeners from hearing a repeat, e.g. the engine reporting
     * STATE_PLAYING twice yields one PLAYING notification.
     */
    private void setState(PlayerState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (WayneDebug.Companion.getInstance().isEnabled()) {
            Log.d(TAG, "state " + newState);
        }
        for (final StateChangeListener l : stateListeners) {
            // Each action captures newState, so a delivery that runs after the state has moved on
            // still reports the value at the time of the change.
            registry.postListenerAction(ListenerId.STATE_CHANGE, l, () -> l.onStateChange(newState));
        }
    }

    /**
     * Everything is configured before setDataSource, and a muted player starts its engine at
     * volume 0 while the stored volume is kept for unMute.
     */
    private IKwaiMediaPlayer createEngine(String url) {
        // Needs WayneLiveConfig initialized so an app context is available.
        KwaiPlayer player = new KwaiPlayer(WayneLiveConfig.getAppContext());
        player.setLiveMode(true);
        player.setSurface(surface);
        player.setVolume(muted ? 0f : volumeLeft, muted ? 0f : volumeRight);
        if (httpRequestListener != null) {
            player.setHttpRequestListener(httpRequestListener, httpRequestType);
        }
        player.setOnLiveSeiListener(seiListener);
        // Only the engine's playing state maps to a player state here; STOP and ERROR come from
        // stopPlay and onEngineError.
        player.setOnStateChangedListener(p -> {
            if (p.getState() == IMediaPlayer.STATE_PLAYING) {
                setState(PlayerState.PLAYING);
            }
        });
        // Any code other than video rendering start is reported as audio rendering start.
        player.setOnRenderingStartListener((p, what, extra) -> {
            for (final RenderListener l : renderListeners) {
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    l.onVideoRenderingStart();
                } else {
                    l.onAudioRenderingStart();
                }
            }
        });
        // Only buffering start and end reach the listeners; other info codes are passed over.
        player.setOnInfoListener((p, what, extra) -> {
            for (BufferListener l : bufferListeners) {
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    l.onBufferStart();
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    l.onBufferEnd();
                }
            }
            return false;
        });
        player.setOnVideoSizeChangedListener((p, w, h, sarNum, sarDen) -> {
            for (IMediaPlayer.OnVideoSizeChangedListener l : sizeListeners) {
                l.onVideoSizeChanged(p, w, h, sarNum, sarDen);
            }
        });
        player.setOnCompletionListener(p -> {
            for (LiveCompletionListener l : completionListeners) {
                l.onCompletion();
            }
        });
        player.setOnErrorListener((p, what, extra) -> {
            onEngineError(what, extra);
            return true;
        });
        // The same KwaiPlayer object is given to both init hooks, before the data source is set
        // and before prepare.
        WayneLiveConfig.getDefaultPlayerListener().onMediaPlayerInit(player);
        WayneLiveConfig.getDefaultPlayerListener().onKwaiPlayerInit(player);
        player.setDataSource(url, options.headers);
        return player;
    }

    /**
     * ERROR is set first so the fetch callback can tell whether the player is still waiting on
     * this error.
     */
    private void onEngineError(int what, int extra) {
        setState(PlayerState.ERROR);
        for (LivePlayerErrorListener l : errorListeners) {
            l.onError(what, extra);
        }
        // Read once into a local so the whole restart uses the fetcher set at the time of the
        // error.
        LiveDataSourceFetcher f = fetcher;
        if (f == null) {
            return;
        }
        // Captured before the asynchronous fetch, since dataSource may be replaced before the
        // callback runs.
        final String fromUrl = dataSource.getPlayUrl();
        f.fetchDataSource(LiveRestartReason.PLAYER_ERROR, new LiveDataSourceFetcher.Callback() {
            @Override
            public void onSucceed(LiveUrlDataSource newSource) {
                // Results are dropped if the player left ERROR in the meantime, e.g. stopPlay
                // moved it to STOP or destroy to DESTROY, or if the new source has no url.
                if (state != PlayerState.ERROR || newSource == null || newSource.getPlayUrl() == null) {
                    return;
                }
                LiveUrlSwitchInfo info = new LiveUrlSwitchInfo(fromUrl, newSource.getPlayUrl(),
                        LiveRestartReason.PLAYER_ERROR);
                for (LiveUrlSwitchListener l : urlSwitchListeners) {
                    l.onUrlSwitchStart(info);
                }
                // Swapped before startPlay so the restart reads the new url; coming from ERROR,
                // startPlay passes its already-playing check and builds a new engine.
                dataSource = newSource;
                releaseEngine();
                startPlay();
                // Sent once startPlay has returned, i.e. after prepare and start were requested on
                // the new engine, not once it is playing.
                for (LiveUrlSwitchListener l : urlSwitchListeners) {
                    l.onUrlSwitchEnd(info);
                }
            }

            @Override
            public void onFailed(String msg) {
                // On failure the player stays in ERROR until something calls startPlay again.
                Log.w(TAG, "no new data source: " + msg);
            }
        });
    }

    /**
     * Nulling the field makes repeated calls no-ops and lets stopPlay and the getters see that no
     * engine exists.
     */
    private void releaseEngine() {
        if (engine != null) {
            engine.release();
            engine = null;
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // Kept so engines created later by startPlay get the same surface.
        this.surface = surface;
        if (engine != null) {
            engine.setSurface(surface);
        }
    }

    @Override
    public void setLiveDataSourceFetcher(LiveDataSourceFetcher liveDataSourceFetcher) {
        this.fetcher = liveDataSourceFetcher;
    }

    /**
     * Returns false after destroy or when the data source has no url, and true without restarting
     * when already PREPARING or PLAYING; from IDLE, STOP or ERROR it builds a fresh engine.
     */
    @Override
    public boolean startPlay() {
        if (state == PlayerState.DESTROY) {
            return false;
        }
        if (state == PlayerState.PREPARING || state == PlayerState.PLAYING) {
            return true;
        }
        String url = dataSource == null ? null : dataSource.getPlayUrl();
        if (url == null) {
            return false;
        }
        startedAtMs = System.currentTimeMillis();
        releaseEngine();
        engine = createEngine(url);
        // PREPARING is posted before prepareAsync so the engine's later PLAYING report follows it.
        setState(PlayerState.PREPARING);
        engine.prepareAsync();
        engine.start();
        return true;
    }

    /**
     * Returns early without an engine, so a second stop or a stop before any start reports
     * nothing.
     */
    @Override
    public void stopPlay() {
        if (engine == null) {
            return;
        }
        // Reported before the engine is stopped and released, since the report reads its debug
        // info and the still-PLAYING state.
        reportPlayFinished();
        engine.stop();
        releaseEngine();
        setState(PlayerState.STOP);
    }

    /** qos is "N/A" when the stream never played. */
    private void reportPlayFinished() {
        // Without a debug callback nothing is built or sent.
        DebugCallback callback = CallbackManager.getInstance().getDebugCallback();
        if (callback == null) {
            return;
        }
        JSONObject content = new JSONObject();
        try {
            content.put("url", dataSource.getPlayUrl());
            // Only a stream in PLAYING at stop time gets qos; one that played and then hit ERROR
            // is reported as N/A.
            if (state == PlayerState.PLAYING) {
                DebugInfo info = engine.getDebugInfo();
                JSONObject qos = new JSONObject();
                // Time since the last startPlay, e.g. started at 10000 ms and stopped at 25000 ms
                // gives 15000.
                qos.put("play_duration", System.currentTimeMillis() - startedAtMs);
                qos.put("server_ip", info.serverIp);
                qos.put("total_data_size", info.downloadedBytes);
                qos.put("first_screen", info.firstScreenTimeTotal);
                // The qos object is stored as a string inside content, not as a nested object.
                content.put("qos", qos.toString());
            } else {
                content.put("qos", "N/A");
            }
        } catch (JSONException e) {
            // A JSON failure drops the whole report.
            return;
        }
        callback.reportEvent("VP_PLAYFINISHED", content.toString(), true);
    }

    @Override
    public boolean isPlaying() {
        // False when no engine exists, whatever the last state was.
        return engine != null && engine.isPlaying();
    }

    @Override
    public void setVolume(float left, float right) {
        // Stored even while muted, so mute, setVolume(0.5f, 0.5f), unMute ends at 0.5 on both
        // sides.
        volumeLeft = left;
        volumeRight = right;
        if (engine != null && !muted) {
            engine.setVolume(left, right);
        }
    }

    @Override
    public void mute() {
        // Only the engine is silenced; the stored volume is left as it was.
        muted = true;
        if (engine != null) {
            engine.setVolume(0f, 0f);
        }
    }

    @Override
    public void unMute() {
        muted = false;
        if (engine != null) {
            engine.setVolume(volumeLeft, volumeRight);
        }
    }

    public boolean isMuted() {
        return muted;
    }

    @Override
    public void destroy() {
        // Returning here keeps repeated destroy calls from reaching playerCallback again.
        if (state == PlayerState.DESTROY) {
            return;
        }
        // stopPlay sends the finish report, releases the engine and posts STOP before pending
        // posts are cancelled.
        stopPlay();
        registry.cancelAll();
        // Assigned directly rather than through setState, so no DESTROY notification is posted.
        state = PlayerState.DESTROY;
        if (options.playerCallback != null) {
            options.playerCallback.onPlayerDestroyed();
        }
    }

    @Override
    public int getVideoWidth() {
        return engine == null ? 0 : engine.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return engine == null ? 0 : engine.getVideoHeight();
    }

    @Override
    public void setExtOption(LivePlayerType type, int value) {
        extOptions.put(type, value);
    }

    @Nullable
    @Override
    public DebugInfo getDebugInfo() {
        // Null when no engine exists.
        return engine == null ? null : engine.getDebugInfo();
    }

    @Override
    public AppLiveQosDebugInfo getAppLiveQosDebugInfo() {
        // Null when no engine exists; otherwise only the two first-screen values are copied from
        // the engine's debug info.
        if (engine == null) {
            return null;
        }
        DebugInfo info = engine.getDebugInfo();
        AppLiveQosDebugInfo qos = new AppLiveQosDebugInfo();
        qos.firstScreenTimeHttpConnect = info.firstScreenCostHttpConnect;
        qos.firstScreenTimeRender = info.firstScreenTimeTotal;
        return qos;
    }

    @Override
    public void updateCurrentWallClock(long wallClockMs) {
        // Only stored; no engine call is made.
        this.wallClockMs = wallClockMs;
    }

    @Override
    public void addOnCompletionListener(LiveCompletionListener listener) {
        completionListeners.add(listener);
    }

    @Override
    public void addStateChangeListener(StateChangeListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public void addRenderListener(RenderListener listener) {
        renderListeners.add(listener);
    }

    @Override
    public void addBufferListener(BufferListener listener) {
        bufferListeners.add(listener);
    }

    @Override
    public void addAvDiffListener(AvDiffListener listener) {
        avDiffListeners.add(listener);
    }

    @Override
    public void addLivePlayerErrorListener(@Nullable LivePlayerErrorListener playerErrorListener) {
        // A null listener is skipped; the other add methods add whatever they are given.
        if (playerErrorListener != null) {
            errorListeners.add(playerErrorListener);
        }
    }

    @Override
    public void addQualityChangeListener(QualityChangeListener qualityChangeListener) {
        qualityListeners.add(qualityChangeListener);
    }

    @Override
    public void addLiveUrlSwitchListener(LiveUrlSwitchListener listener) {
        urlSwitchListeners.add(listener);
    }

    @Override
    public void addLiveSeiListener(IKwaiMediaPlayer.OnLiveSeiListener listener) {
        // A single slot despite the name: a new listener replaces the old one, reaches the running
        // engine now and each later engine through createEngine.
        seiListener = listener;
        if (engine != null) {
            engine.setOnLiveSeiListener(listener);
        }
    }

    @Override
    public void addOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        sizeListeners.add(listener);
    }

    @Override
    public void addOnAudioProcessPCMAvailableListener(AudioPcmAvailableListener listener) {
        pcmListeners.add(listener);
    }

    @Override
    public void addOnVideoRendingStartAfterBufferingListener(RenderingStartAfterBufferingListener listener) {
        afterBufferingListeners.add(listener);
    }

    @Override
    public void addIKwaiHttpRequestListener(IKwaiHttpRequestListener httpRequestListener,
            IKwaiHttpRequestListener.HttpRequestType type) {
        // Replaces any earlier listener and type; the running engine gets them now and later
        // engines get them in createEngine.
        this.httpRequestListener = httpRequestListener;
        this.httpRequestType = type;
        if (engine != null) {
            engine.setHttpRequestListener(httpRequestListener, type);
        }
    }
}
