/*
 * Wraps a LivePlayer behind the IKSLivePlayer interface. The constructor turns the builder's
 * settings into options and creates the player through LivePlayerFactory. createPlayer then
 * registers one internal listener for each player event, and each one forwards to whatever app
 * listener field is set when the event fires. Because of this, the setters can be called at any
 * time, and a null field just drops the event. Retry handling goes through a LiveRetryManager. It
 * serves as the player's data-source fetcher and is fed render, buffer and error events.
 * setLiveDataSourceFetcher swaps in an app fetcher and clears the retry manager, which stops all
 * of that feeding.
 */
package com.kwai.video.ksmediaplayerkit.live;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Surface;

import com.kwai.video.ksmediaplayerkit.Logger.KSMediaLogger;
import com.kwai.video.ksmediaplayerkit.live.retry.LiveRetryManager;
import com.kwai.video.player.IKwaiHttpRequestListener;
import com.kwai.video.player.IKwaiMediaPlayer;
import com.kwai.video.player.IMediaPlayer;
import com.kwai.video.waynelive.LivePlayerType;
import com.kwai.video.waynelive.LivePlayer;
import com.kwai.video.waynelive.LivePlayerOptions;
import com.kwai.video.waynelive.LiveRestartReason;
import com.kwai.video.waynelive.PlayerState;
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
import com.kwai.video.waynelive.quality.QualityChangeInfo;
import com.kwai.video.waynelive.quality.QualityChangeListener;
import com.kwai.video.waynelive.wayneplayer.LivePlayerFactory;
import com.kwai.video.waynelive.wayneplayer.config.WayneConfig;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public class KSLivePlayerImpl implements IKSLivePlayer {
    /**
     * This is assigned once in the constructor, and no shown code assigns it again.
     */
    private LivePlayer player;
    /**
     * surface is kept by setSurface. context and headers are copied from the builder in the
     * constructor.
     */
    private Surface surface;
    private Context context;
    private Map<String, String> headers;

    /**
     * The adapters built in createPlayer read these listener fields each time an event arrives, so
     * a listener set after construction still gets later events, and null means the event is not
     * forwarded.
     */
    private OnStateChangeListener stateChangeListener;
    private OnAvDiffListener avDiffListener;
    private OnErrorListener errorListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private OnRenderListener renderListener;
    private OnAudioProcessPCMAvailableListener audioProcessPCMAvailableListener;
    private OnSeiInfoListener seiInfoListener;
    private BlockBufferingListener blockBufferingListener;
    /**
     * This is created in createPlayer and set to null by setLiveDataSourceFetcher. After that,
     * every branch guarded by liveRetryManager != null is skipped, and setRetryStateListener has
     * no effect.
     */
    private LiveRetryManager liveRetryManager;
    private KsLiveDataSourceFetcher liveDataSourceFetcher;
    private OnBufferListener bufferListener;
    private LivePlayerCompleteListener liveCompleteListener;
    private LiveRequestListener liveRequestListener;

    private KSLivePlayerBuilder builder;
    /**
     * Most player calls here hold this lock. stop, setSpecialBufferMs, updateCurrentWallClock and
     * getKSLiveDebugInfo call the player without it.
     */
    private Object lock = new Object();

    @Override
    public void updateCurrentWallClock(long wallClockMs){
        player.updateCurrentWallClock(wallClockMs);
    }

    /**
     * setKwaiPlayerConfig must run before createPlayer, because createPlayer calls
     * mBasePlayerParamBuilder.build(). Options built earlier would not include the Kwai player
     * config.
     */
    public KSLivePlayerImpl(KSLivePlayerBuilder builder) {
        this.builder = builder;
        builder.mBasePlayerParamBuilder.setKwaiPlayerConfig(builder.mKwaiPlayerConfigBuilder.build());
        context = builder.mContext;
        headers = builder.mHeaders;
        player = createPlayer();
    }

    /**
     * The streamId from builder.mDataSource goes into a fresh WayneConfig before options are
     * built. The player itself is created from builder.mBaseDataSource. All listeners are
     * registered before the player is returned to the constructor.
     */
    private LivePlayer createPlayer() {
        WayneConfig wayneConfig = new WayneConfig();
        wayneConfig.streamId = builder.mDataSource.streamId;
        builder.mBasePlayerParamBuilder.setWayneConfig(wayneConfig);
        LivePlayerOptions options = builder.mBasePlayerParamBuilder.build();
        LivePlayer player = LivePlayerFactory.createPlayer(builder.mBaseDataSource, options);
        // Player states are mapped through convertPlayerState, so any state it does not list
        // reaches the app as IDLE.
        player.addStateChangeListener(new StateChangeListener() {
            @Override
            public void onStateChange(@NonNull PlayerState playerState) {
                if (stateChangeListener != null) {
                    stateChangeListener.onStateChange(convertPlayerState(playerState));
                }
            }
        });
        player.addOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mediaPlayer, int width, int height, int sarNum, int sarDen) {
                if (videoSizeChangedListener != null) {
                    videoSizeChangedListener.onVideoSizeChanged(width, height, sarNum, sarDen);
                }
            }
        });
        player.addAvDiffListener(new AvDiffListener() {
            @Override
            public void onAvDiff(int avDiff) {
                if (avDiffListener != null) {
                    avDiffListener.onAvDiff(avDiff);
                }
            }
        });
        // URL switch start and end events are received here but not forwarded anywhere.
        player.addLiveUrlSwitchListener(new LiveUrlSwitchListener() {
            @Override
            public void onUrlSwitchStart(@NonNull LiveUrlSwitchInfo liveUrlSwitchInfo) {

            }

            @Override
            public void onUrlSwitchEnd(@NonNull LiveUrlSwitchInfo liveUrlSwitchInfo) {

            }
        });

        // The retry manager is built from the same builder and installed as the player's
        // data-source fetcher. The field is assigned here, so the adapters below, which read it
        // later, see this instance.
        liveRetryManager = new LiveRetryManager(builder);
        player.setLiveDataSourceFetcher(liveRetryManager);

        // Only video and audio rendering start are forwarded. Video rendering start also goes to
        // the retry manager's play-state monitor. Decode-start and rendering-stop events are
        // ignored.
        player.addRenderListener(new RenderListener() {
            @Override
            public void onVideoRenderingStart() {
                if (renderListener != null) {
                    renderListener.onVideoRenderingStart();
                }
                if (liveRetryManager != null){
                    liveRetryManager.getPlayStateMonitor().onRenderingStart();
                }
            }

            @Override
            public void onAudioRenderingStart() {
                if (renderListener != null) {
                    renderListener.onAudioRenderingStart();
                }
            }

            @Override
            public void onVideoDecodeStart() {

            }

            @Override
            public void onAudioDecodeStart() {

            }

            @Override
            public void onVideoRenderingStop() {

            }

            @Override
            public void onAudioRenderingStop() {

            }
        });

        // Both overloads go to the same app listener. One carries the buffering time in
        // milliseconds, and the other carries none.
        player.addOnVideoRendingStartAfterBufferingListener(new RenderingStartAfterBufferingListener() {
            @Override
            public void onVideoRenderingStartAfterBuffering() {
                if (blockBufferingListener != null) {
                    blockBufferingListener.onVideoRenderingStartAfterBuffering();
                }
            }

            @Override
            public void onVideoRenderingStartAfterBuffering(int bufferTimeMs) {
                if (blockBufferingListener != null) {
                    blockBufferingListener.onVideoRenderingStartAfterBuffering(bufferTimeMs);
                }
            }
        });
        // Buffer start and end go to both the app and the retry monitor. Buffer-empty goes to the
        // app only.
        player.addBufferListener(new BufferListener() {
            @Override
            public void onBufferStart() {
                if (bufferListener != null) {
                    bufferListener.onBufferStart();
                }
                if (liveRetryManager != null) {
                    liveRetryManager.getPlayStateMonitor().onBufferStart();
                }
            }

            @Override
            public void onBufferEnd() {
                if (bufferListener != null) {
                    bufferListener.onBufferEnd();
                }
                if (liveRetryManager != null){
                    liveRetryManager.getPlayStateMonitor().onBufferEnd();
                }
            }

            @Override
            public void onBufferEmpty() {
                if (bufferListener != null) {
                    bufferListener.onBufferEmpty();
                }
            }
        });
        // Quality-change events are received but not forwarded.
        player.addQualityChangeListener(new QualityChangeListener() {
            @Override
            public void onQualityChange(@NonNull QualityChangeInfo qualityChangeInfo) {
            }
        });
        // The error first goes to the app listener and the retry error handler. When
        // builder.mRetryCount is 0 and the retry manager has a failure listener, that listener is
        // also told of every error right away.
        player.addLivePlayerErrorListener(new LivePlayerErrorListener() {
            @Override
            public boolean onError(int errorType, int errorCode) {
                dispatchError(errorType, errorCode);
                if (liveRetryManager != null && builder.mRetryCount == 0
                    && liveRetryManager.failureListener != null) {
                    liveRetryManager.failureListener.onFailed(errorType, errorCode);
                }
                return false;
            }
        });

        // The SEI payload is passed on as the player's byte array together with its length and
        // type.
        player.addLiveSeiListener(new IKwaiMediaPlayer.OnLiveSeiListener() {
            @Override
            public void onSeiInfo(byte[] bytes, int length, int type) {
                if (seiInfoListener != null) {
                    seiInfoListener.onSeiInfo(bytes, length, type);
                }
            }
        });

        player.addOnAudioProcessPCMAvailableListener(new AudioPcmAvailableListener() {
            @Override
            public void onAudioProcessPCMAvailable(@NonNull ByteBuffer byteBuffer, long audioPts, int sampleRate,
                int channel, int format, double timeStampMs) {
                if (audioProcessPCMAvailableListener != null) {
                    audioProcessPCMAvailableListener.onAudioProcessPCMAvailable(byteBuffer, audioPts,
                        sampleRate, channel, format, timeStampMs);
                }
            }
        });

        //直播结束回调
        player.addOnCompletionListener(new LiveCompletionListener() {
            @Override
            public void onCompletion() {
                if (liveCompleteListener != null) {
                    liveCompleteListener.onLiveComplete();
                }
            }
        });

        // This request listener is registered only for the HLS m3u8 request type. It returns the
        // app listener's string, or "" when no LiveRequestListener is set.
        player.addIKwaiHttpRequestListener(new IKwaiHttpRequestListener() {
            @Override
            public String onHttpRequestBegin(String s) {
                if(liveRequestListener != null){
                    return liveRequestListener.onRequestBegin(s);
                }
                return "";
            }
        }, IKwaiHttpRequestListener.HttpRequestType.HttpRequestTypeHlsM3u8);

        return player;
    }

    /**
     * Each call builds a new KSLiveDebugInfo snapshot, or returns null if player is null.
     */
    @Override
    public KSLiveDebugInfo getKSLiveDebugInfo() {
        return player == null ? null : new KSLiveDebugInfo(player);
    }

    @Override
    public int getVideoHeight() {
        synchronized (lock) {
            return player != null ? player.getVideoHeight() : 0;
        }
    }

    @Override
    public int getVideoWidth() {
        synchronized (lock) {
            return player != null ? player.getVideoWidth() : 0;
        }
    }

    @Override
    public boolean isPlaying() {
        synchronized (lock) {
            return player != null && player.isPlaying();
        }
    }

    /**
     * The player is destroyed while holding the lock. The retry manager is released afterwards,
     * outside it, and only if setLiveDataSourceFetcher has not cleared it.
     */
    @Override
    public void releaseAsync() {
        KSMediaLogger.info("KSLivePlayer", "player: releaseAsync");
        synchronized (lock) {
            if (player != null) {
                player.destroy();
            }
        }
        if (liveRetryManager != null) {
            liveRetryManager.release();
        }
    }

    /**
     * The app's fetcher replaces the retry manager as the player's data source. Restart reasons
     * are converted by enum name with KsLiveRestartReason.valueOf, which throws
     * IllegalArgumentException if no constant has the same name. On success, the single URL is
     * wrapped in a one-element LiveUrlDataSource. If the fetcher field is null, the player's
     * callback is never invoked.
     */
    @Override
    public void setLiveDataSourceFetcher(KsLiveDataSourceFetcher liveDataSourceFetcher) {
        this.liveDataSourceFetcher = liveDataSourceFetcher;
        liveRetryManager = null;
        player.setLiveDataSourceFetcher(new LiveDataSourceFetcher() {
            @Override
            public void fetchDataSource(@NonNull LiveRestartReason liveRestartReason,
                LiveDataSourceFetcher.Callback dataSourceFetchCallback) {
                new StringBuilder().append("source fetcher :").append(liveRestartReason.name());
                if (KSLivePlayerImpl.this.liveDataSourceFetcher != null) {
                    KSLivePlayerImpl.this.liveDataSourceFetcher.fetchDataSource(
                        KsLiveRestartReason.valueOf(liveRestartReason.name()),
                        new KsDataSourceFetchCallback() {
                            @Override
                            public void onSucceed(
                                KSLiveDataSource liveDataSource) {
                                dataSourceFetchCallback.onSucceed(
                                    new LiveUrlDataSource(
                                        Collections.singletonList(
                                            liveDataSource.url)));
                            }

                            @Override
                            public void onFailed(String msg) {
                                dataSourceFetchCallback.onFailed(msg);
                            }
                        });
                }
            }
        });
    }

    @Override
    public void setPlayerMute(boolean mute) {
        synchronized (lock) {
            if (player != null) {
                if (mute) {
                    player.mute();
                } else {
                    player.unMute();
                }
            }
        }
    }

    @Override
    public void setRetryStateListener(RetryStateListener liveRetryStateListener) {
        if (liveRetryManager != null) {
            liveRetryManager.setRetryStateListener(liveRetryStateListener);
        }
    }

    /**
     * The buffer value is passed as the LIVE_LAS_SPTS extension option, and the lock is not taken.
     */
    @Override
    public void setSpecialBufferMs(int buffer) {
        if (player != null) {
            player.setExtOption(LivePlayerType.LIVE_LAS_SPTS, buffer);
        }
    }

    /**
     * The surface is stored even when player is null.
     */
    @Override
    public void setSurface(Surface surface) {
        synchronized (lock) {
            this.surface = surface;
            if (player != null) {
                player.setSurface(surface);
            }
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        synchronized (lock) {
            if (player != null) {
                player.setVolume(leftVolume, rightVolume);
            }
        }
    }

    @Override
    public void start() {
        synchronized (lock) {
            if (player != null) {
                player.startPlay();
            }
        }
    }

    /**
     * Unlike start, this calls the player without the lock or a null check.
     */
    @Override
    public void stop() {
        player.stopPlay();
    }

    /**
     * PREPARING, PLAYING, STOP and ERROR map to the KSLivePlayerState constants of the same name.
     * Any other PlayerState leaves the initial IDLE in place, so for example an unlisted state
     * reaches the app as IDLE.
     */
    private KSLivePlayerState convertPlayerState(PlayerState playerState) {
        KSLivePlayerState state = KSLivePlayerState.IDLE;
        switch (playerState) {
            case PREPARING:
                state = KSLivePlayerState.PREPARING;
                break;
            case PLAYING:
                state = KSLivePlayerState.PLAYING;
                break;
            case STOP:
                state = KSLivePlayerState.STOP;
                break;
            case ERROR:
                state = KSLivePlayerState.ERROR;
                break;
            default:
                break;
        }
        return state;
    }

    /**
     * The app's error listener is called before the retry manager's error handler. Each is skipped
     * when its field is null.
     */
    private void dispatchError(int errorType, int errorCode) {
        if (errorListener != null) {
            errorListener.onError(errorType, errorCode);
        }
        if (liveRetryManager != null) {
            liveRetryManager.getErrorHandler().onError(errorType, errorCode);
        }
    }

    /**
     * This setter and the ones after it only assign the field, so the change applies from the next
     * event on. Passing null stops forwarding for that event type.
     */
    @Override
    public void setBlockBufferingListener(BlockBufferingListener blockBufferingListener) {
        this.blockBufferingListener = blockBufferingListener;
    }

    @Override
    public void setLiveRequestListener(LiveRequestListener liveRequestListener) {
        this.liveRequestListener = liveRequestListener;
    }

    @Override
    public void setOnAudioProcessPCMAvailableListener(
            OnAudioProcessPCMAvailableListener listener) {
        this.audioProcessPCMAvailableListener = listener;
    }

    @Override
    public void setOnAvDiffListener(OnAvDiffListener onAVDiffListener) {
        this.avDiffListener = onAVDiffListener;
    }

    @Override
    public void setOnBufferListener(OnBufferListener onBufferListener) {
        this.bufferListener = onBufferListener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener onLiveErrorListener) {
        this.errorListener = onLiveErrorListener;
    }

    @Override
    public void setOnLiveCompletionListener(LivePlayerCompleteListener liveListener) {
        this.liveCompleteListener = liveListener;
    }

    @Override
    public void setOnRenderListener(OnRenderListener onRenderListener) {
        this.renderListener = onRenderListener;
    }

    @Override
    public void setOnSeiInfoListener(OnSeiInfoListener seiInfoListener) {
        this.seiInfoListener = seiInfoListener;
    }

    @Override
    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.stateChangeListener = onStateChangeListener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.videoSizeChangedListener = onVideoSizeChangedListener;
    }
}
