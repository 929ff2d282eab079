/*
 * Wraps a KS media player (IKSMediaPlayer) behind the Player interface. prepare, startVodPlay,
 * resume, pause, stopPlay and release drive an SDK instance that is built only when needed, and
 * SDK callbacks are turned into numbered events with Bundles sent to playerListener, with
 * vodPlayer as the source. Fields such as volume, muted, looping, playbackSpeed and paused hold
 * the caller's settings, and createPlayer re-applies them, so values set before an SDK instance
 * exists still take effect. A TextureView-based StreamLakeVideoView added by setPlayerView
 * supplies the Surface, which applySurface hands to the SDK whenever either side changes.
 * Subclasses supply bindListener, driven by NetworkStatusMonitor ticks, and onReconnectStart,
 * called when ReconnectManager begins a retry.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dianping.networklog.Logan;
import com.kwai.video.ksmediaplayerkit.IKSMediaPlayer;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerBuilder;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerConstants;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerException;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerVideoContext;
import com.kwai.video.ksmediaplayerkit.Utils.KSMediaPlayerDebugInfo;
import com.kwai.video.ksmediaplayerkit.config.PlayBufferConfig;
import com.kwai.video.ksmediaplayerkit.danmaku.KSMediaRenderType;
import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadInfo;
import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtlive.core.LiveCoreHolder;
import com.sankuai.meituan.mtplayer.streamlake.view.StreamLakeVideoView;
import com.sankuai.meituan.player.vodlibrary.BufferConfigHelper;
import com.sankuai.meituan.player.vodlibrary.Player;
import com.sankuai.meituan.player.vodlibrary.PlayerConfig;
import com.sankuai.meituan.player.vodlibrary.PlayerListener;
import com.sankuai.meituan.player.vodlibrary.ProgressTimer;
import com.sankuai.meituan.player.vodlibrary.VodEngineRegistry;
import com.sankuai.meituan.player.vodlibrary.VodOptions;
import com.sankuai.meituan.player.vodlibrary.VodPlayer;
import com.sankuai.meituan.player.vodlibrary.view.PlayerView;

import java.util.HashMap;
import java.util.Map;

/**
 * StreamLake播放器基类，封装KS SDK的通用逻辑。
 */
public abstract class StreamLakeBasePlayer implements Player {

    /**
     * Passed to every PatchProxy.isSupport/accessDispatch pair in this class; those guards consult
     * it to decide whether a call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // ===== 常量 =====
    private static final String LOG_TAG = "BasePlayerProxy";

    // ===== 核心引用 =====
    public Context appContext;
    /**
     * Created in setPlayerView and null until a PlayerView is bound; every use outside
     * setPlayerView and initSurfaceListener null-checks it first.
     */
    public StreamLakeVideoView videoView;
    /**
     * The last bound PlayerView; shouldRebindView compares it by identity, so binding the same
     * view twice does nothing.
     */
    public PlayerView containerView;
    /**
     * Passed as the source argument of every onPlayEvent call this class makes.
     */
    public StreamLakeVodPlayer vodPlayer;

    // ===== Surface =====
    public SurfaceTexture surfaceTexture;
    /**
     * Built from surfaceTexture in onSurfaceTextureAvailable; applySurface passes it to the SDK
     * even while it is still null, before any texture has arrived.
     */
    public volatile Surface surface;
    /**
     * Set by shouldRebindView; true means a different PlayerView was just bound, so the next
     * available texture replaces the cached one instead of being reattached.
     */
    public boolean viewChanged;

    // ===== KS SDK =====
    public volatile IKSMediaPlayer ksPlayer;

    // ===== Manager 工具类 =====
    public NetworkStatusMonitor playbackMonitor;
    public ReconnectManager reconnectManager;
    public PlayerRegistration audioManager;
    public ProgressTimer progressTracker;

    // ===== 状态标志 =====
    public boolean looping = false;
    /**
     * Muting does not change volume; setVolume and setMuted send 0 to the SDK while this is true
     * and the stored volume again once it is cleared.
     */
    public boolean muted = false;
    public volatile boolean paused;
    public volatile boolean playRequested;
    /**
     * -1 means no volume was ever set: createPlayer then skips setVolume, setMuted falls back to
     * 1.0, and the audio-registration checks fail because -1 is not greater than 0.
     */
    public float volume = -1f;
    public float playbackSpeed = 1.0f;
    /**
     * Only set to true, by applyConfig; it reverses the order of the first-frame and play-start
     * events in onVideoFirstFrame.
     */
    public boolean fastStartEnabled;
    public boolean displayOpaque = true;
    /**
     * Set on SDK event 3 (first frame), not on the PREPARED state; notifyPlayStarted emits nothing
     * until it is true.
     */
    public volatile boolean prepared;
    /**
     * Kept from the last size callback so that a view bound later by setPlayerView can be sized
     * before the SDK reports again.
     */
    public int videoWidth, videoHeight, videoSarNum, videoSarDen;
    /**
     * Set when a looping player reaches the end (event 10101) and cleared by the next 10003/10004,
     * which then re-sends the play-start event if playback was requested.
     */
    public volatile boolean playbackCompleted = false;
    /**
     * Lets event 2003 fire only once per SDK instance; resetState re-arms it.
     */
    public volatile boolean firstFrameRenderPending = true;

    /**
     * The raw extra from the last SDK event 10103; recoverPlayback and getDebugInfo compare it
     * with the KS state constants. It is 0 before any such event.
     */
    public volatile int playerState;

    /**
     * Taken from PlayerConfig in applyConfig; it receives mapped download statistics when the SDK
     * reports a finished download.
     */
    public VodPlayer downloadCallback;

    public PlayerListener playerListener;

    // ===== 配置 =====
    public int forceDecodeType;
    /**
     * Read only while a new SDK instance is built: setStartTime after creation does not move the
     * current stream, and values of 0 or less are ignored.
     */
    public int seekStartPosition;
    /**
     * Public modes 0 and 1 map to view scaling modes 1 and 2 in setRenderMode; the value is kept
     * so a newly bound view gets the same mode.
     */
    public int scalingMode;
    /**
     * Kept so startPlayback can rebuild the SDK instance after stopPlay or release has dropped it.
     */
    public String sourceUrl;
    public String pageName;
    /**
     * Holds the last reported error as "what,extra,message"; getDebugInfo exposes it and nothing
     * here clears it.
     */
    public String lastError = "";

    // ===== 主线程 Handler =====
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    // ===== 构造 =====
    public StreamLakeBasePlayer(Context context, String pageName, StreamLakeVodPlayer vodPlayer) {
        // Patch guard: when PatchProxy.isSupport is true, the call is handed to accessDispatch and
        // the body below is skipped. Most methods in this class open with the same pattern.
        if (PatchProxy.isSupport(new Object[]{context, pageName, vodPlayer}, this, changeQuickRedirect, 9454492)) {
            PatchProxy.accessDispatch(new Object[]{context, pageName, vodPlayer}, this, changeQuickRedirect, 9454492);
            return;
        }
        this.pageName = pageName;
        // Only the application context is stored, for the SDK builder; the context passed in goes
        // only to PlayerRegistration.
        this.appContext = context.getApplicationContext();
        this.vodPlayer = vodPlayer;
        this.playbackMonitor = new NetworkStatusMonitor();
        this.progressTracker = new ProgressTimer(this);
        // reconnectListener and stateListener are field initializers, which Java runs before this
        // constructor body, so both are already non-null here.
        this.reconnectManager = new ReconnectManager(reconnectListener);
        this.playbackMonitor.setListener(stateListener);
        this.audioManager = new PlayerRegistration(context);
    }

    // ===== KS 核心逻辑 =====

    public final void createPlayer(String url) throws KSMediaPlayerException {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 16688752)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 16688752);
            return;
        }
        // Posted to the main thread, or run inline if already on it, so the view's opacity follows
        // displayOpaque before playback begins.
        applyDisplayOpaque();
        // The builder runs only when no instance exists; with an existing instance, only the
        // settings further down are re-applied.
        if (ksPlayer == null) {
            KSMediaPlayerBuilder builder = new KSMediaPlayerBuilder(appContext);
            builder.setDataSource(url);
            // The player starts by itself once prepared; prepare() cancels that for preloading by
            // setting paused, so the first-frame handler pauses it again.
            builder.setStartOnPrepared(true);
            builder.enableFirstFrameRender(true);
            if (forceDecodeType > 0) {
                builder.setForceDecodeType(forceDecodeType);
                logMessage("BasePlayerProxy", "ksplayer set decodermode " + forceDecodeType);
            }
            if (seekStartPosition > 0) {
                builder.seekAtStart(seekStartPosition);
            }
            // 配置缓冲区最大时长（PlayBufferConfig.maxBufferDurationMs）
            if (VodEngineRegistry.getInstance().isFeatureEnabled(pageName)) {
                int maxBufferDuration = BufferConfigHelper.getMaxBufferDuration();
                // Both bounds are exclusive: 5000 is applied as maxBufferDurationMs, while 10 or
                // 1000000 leave the SDK default in place.
                if (maxBufferDuration > 10 && maxBufferDuration < 1000000) {
                    PlayBufferConfig playBufferConfig = new PlayBufferConfig();
                    playBufferConfig.maxBufferDurationMs = maxBufferDuration;
                    builder.setPlayBufferConfig(playBufferConfig);
                }
            }
            builder.setPlayerType(1);
            builder.setEnableAdjustRateVoice(false);
            builder.setVideoRenderType(KSMediaRenderType.TYPE_TEXTURE);
            if (VodEngineRegistry.getInstance().isUseMediaCodecDummySurface()) {
                builder.setUseMediaCodecDummySurface(true);
            }
            ksPlayer = builder.build();
            // Context and listeners are attached right after build, and before any caller's
            // prepareAsync, so no early SDK event goes unhandled.
            applyVideoContext(ksPlayer);
            setPlayerListeners(ksPlayer);
        }
        // These setters store the value and push it to the now-existing instance; setVolume and
        // setMuted only store while paused is true.
        if (volume >= 0) {
            setVolume(volume);
        }
        setLoop(looping);
        setMuted(muted);
        setRate(playbackSpeed);
    }

    /**
     * Registers four SDK callbacks that translate KS events, errors, size changes and download
     * results into playerListener events and field updates.
     */
    public final void setPlayerListeners(final IKSMediaPlayer player) {
        if (PatchProxy.isSupport(new Object[]{player}, this, changeQuickRedirect, 2686461)) {
            PatchProxy.accessDispatch(new Object[]{player}, this, changeQuickRedirect, 2686461);
            return;
        }
        if (player == null) return;
        player.setOnEventListener(new IKSMediaPlayer.OnEventListener() {
            public void onEvent(int type, int extra) {
                logMessage(LOG_TAG, "setOnEventListener onEvent what = " + type + "  extra = " + extra);
                switch (type) {
                    case 3:
                        // 视频首帧渲染
                        prepared = true;
                        // During a prepare() preload, paused is true; start-on-prepared has
                        // already begun playback, so it is paused here at the first frame.
                        // Exceptions from pause are ignored.
                        if (paused) {
                            try {
                                player.pause();
                            } catch (Exception e) {
                            }
                        }
                        onVideoFirstFrame();
                        break;
                    case 702:
                        // 缓冲结束
                        notifyEvent(2014, "播放器缓冲结束");
                        break;
                    case 706:
                        // Passed on as event 10001, with the raw extra as the message text.
                        notifyEvent(10001, String.valueOf(extra));
                        break;
                    case 10003:
                    case 10004:
                        // 循环播放到结尾后重新开始播放
                        if (playbackCompleted) {
                            playbackCompleted = false;
                            if (playRequested) {
                                notifyEvent(2004, "播放器开始播放");
                            }
                        }
                        break;
                    case 10103:
                        // 播放状态变化
                        playerState = extra;
                        if (extra == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PREPARED) {
                            // Reaching PREPARED counts as success for ReconnectManager before the
                            // 2013 event goes out.
                            reconnectManager.onPlaySucceed();
                            notifyEvent(2013, "流信息解析成功");
                        } else if (extra == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PLAYING) {
                            // The play-start event is emitted only if playRequested and prepared
                            // are both true at this moment; otherwise nothing is sent.
                            notifyPlayStarted();
                        } else if (extra == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_COMPLETED) {
                            notifyEvent(2006, "正常播放完毕");
                        } else if (extra == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PAUSED) {
                            notifyEvent(3001, "播放器暂停");
                        }
                        break;
                    case 701:
                        // 缓冲开始
                        notifyEvent(2007, "播放器开始缓冲");
                        break;
                    case 10100:
                        // Seek完成
                        if (playerListener != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("EVT_MSG", "onSeekComplete");
                            playerListener.onPlayEvent(vodPlayer, 2019, bundle);
                        }
                        break;
                    case 10101:
                        // 循环播放到结尾
                        if (isLoopingPlayer()) {
                            playbackCompleted = true;
                            notifyEvent(6001, "播放到结尾");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // 设置错误监听
        player.setOnErrorListener(new IKSMediaPlayer.OnErrorListener() {
            public void onError(int what, int extra, String errorMsg) {
                // Errors that ReconnectManager takes on return here, with no log, no lastError
                // update and no event.
                if (reconnectManager.reconnectIfNeed(what)) {
                    return;
                }
                // Only errors with a message are logged, stored and forwarded. For example,
                // what=-1, extra=2, message "x" gives lastError "-1,2,x" and event -1 with message
                // "what_extra = -1_2x".
                if (errorMsg != null) {
                    logMessage(LOG_TAG, "setOnErrorListener onError what = " + what + " extra = " + extra
                                + "  errorMsg = " + errorMsg);
                    lastError = what + "," + extra + "," + errorMsg;
                    notifyEvent(what, "what_extra = " + what + "_" + extra + errorMsg);
                }
            }
        });
        // 视频尺寸变化 -> 更新视图尺寸并通知监听者
        player.setVideoSizeChangedListener(new IKSMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
                // Stored even without a view, so setPlayerView can apply the size to a view bound
                // later.
                videoWidth = width;
                videoHeight = height;
                videoSarNum = sarNum;
                videoSarDen = sarDen;
                if (videoView != null) {
                    videoView.setVideoSize(width, height);
                }
                if (playerListener != null) {
                    Bundle bundle = new Bundle();
                    // For example, 1280 by 720 sends "1280x720", with the two ints also in
                    // EVT_PARAM1 and EVT_PARAM2, under event 2009.
                    bundle.putString("EVT_MSG", width + "x" + height);
                    bundle.putInt("EVT_PARAM1", videoWidth);
                    bundle.putInt("EVT_PARAM2", videoHeight);
                    playerListener.onPlayEvent(vodPlayer, 2009, bundle);
                }
            }
        });
        // 下载完成后将下载信息转交给回调
        player.setOnDownloadListener(new KSMediaPlayerDownloadListener() {
            @Override
            public void onMediaPlayerDownloadFinish(KSMediaPlayerDownloadInfo info) {
                // Read once into a local, so the null check and the call use the same callback
                // even if applyConfig replaces it in between.
                VodPlayer callback = downloadCallback;
                if (callback != null && info != null) {
                    callback.setStatisticCallback(DownloadInfoMapper.toVodInfo(info));
                }
            }

            @Override
            public void onMediaPlayerDownloadProgress(KSMediaPlayerDownloadInfo info) {
            }
        });
    }

    // ===== 生命周期 =====

    @Override
    public void setStartTime(int startTime) {
        // Only stored; it reaches the SDK through seekAtStart the next time createPlayer builds an
        // instance.
        this.seekStartPosition = startTime;
    }

    @Override
    public void resume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9087901)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9087901);
            return;
        }
        // Does nothing when no SDK instance exists; see recoverPlayback.
        recoverPlayback();
    }

    @Override
    public int stopPlay(boolean isNeedClearLastImg) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNeedClearLastImg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3091487)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Byte(isNeedClearLastImg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3091487)).intValue();
        }
        // Returns -1 without an instance and 0 otherwise, including when one of the steps below
        // throws. The view's Surface is left alive, so a later instance can draw into it.
        IKSMediaPlayer player = ksPlayer;
        if (player == null) return -1;
        try {
            stopManagers();
            player.stop();
            // The surface is detached before the asynchronous release, so the released player
            // holds no reference to the view's surface.
            player.setSurface(null);
            player.releaseAsync(null);
            playbackMonitor.markError();
            // Drops the reference and per-run flags, so the next startPlayback builds a fresh
            // instance from sourceUrl.
            resetState();
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public int prepare(String playUrl) {
        if (PatchProxy.isSupport(new Object[]{playUrl}, this, changeQuickRedirect, 10088783)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{playUrl}, this, changeQuickRedirect, 10088783)).intValue();
        }
        try {
            // paused is set first, so setVolume/setMuted inside createPlayer only store values and
            // the first-frame handler pauses playback; the explicit 0 volume keeps the preload
            // silent until startPlayback calls setMuted.
            setPaused(true);
            sourceUrl = playUrl;
            createPlayer(playUrl);
            IKSMediaPlayer player = ksPlayer;
            if (player != null) {
                player.setVolume(0.0f, 0.0f);
                player.prepareAsync();
                // Called after prepareAsync; if no texture exists yet, null is passed, and
                // onSurfaceTextureAvailable supplies the real surface later.
                applySurface();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public int startVodPlay(String playUrl) {
        if (PatchProxy.isSupport(new Object[]{playUrl}, this, changeQuickRedirect, 958286)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{playUrl}, this, changeQuickRedirect, 958286)).intValue();
        }
        // Returns -1 for a null or empty URL, -2 if startPlayback or the progress tracker throws,
        // and 0 otherwise.
        if (TextUtils.isEmpty(playUrl)) return -1;
        setPlayRequested(true);
        sourceUrl = playUrl;
        try {
            // ksPlayer may be null here, for example after stopPlay; startPlayback then builds and
            // prepares a new instance.
            startPlayback(ksPlayer);
            if (progressTracker != null) progressTracker.start();
        } catch (Exception e) {
            logMessage(LOG_TAG, e.getMessage());
            return -2;
        }
        return 0;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final void setPlayRequested(boolean playRequested) {
        this.playRequested = playRequested;
    }

    /**
     * Clears paused and then takes one of two paths: an unprepared or missing player is (re)built
     * and prepared, relying on start-on-prepared, while a prepared one is simply started.
     */
    public final void startPlayback(IKSMediaPlayer player) {
        if (PatchProxy.isSupport(new Object[]{player}, this, changeQuickRedirect, 15472648)) {
            PatchProxy.accessDispatch(new Object[]{player}, this, changeQuickRedirect, 15472648);
            return;
        }
        setPaused(false);
        applyDisplayOpaque();
        // Registers audio use only when unmuted with a volume above 0, and before the SDK starts,
        // so it does not check isPlaying.
        abandonAudioFocusPlaceholder();
        // createPlayer only builds when ksPlayer is null, so with an existing but unprepared
        // instance this calls prepareAsync on that same instance.
        if (player == null || !player.isPrepared()) {
            try {
                createPlayer(sourceUrl);
            } catch (Exception e) {
            }
            IKSMediaPlayer player2 = ksPlayer;
            if (player2 != null) {
                player2.prepareAsync();
            }
        } else {
            try {
                player.start();
            } catch (Exception e2) {
            }
        }
        // Runs after paused was cleared, so it now pushes the real volume, undoing the 0 set by
        // prepare(); an unset volume becomes 1.0.
        setMuted(muted);
        // Re-sends the current surface, since a rebuilt instance starts without one.
        applySurface();
        playbackMonitor.resume();
    }

    /** 恢复播放，出错状态下先重试 */
    public final void recoverPlayback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12613489)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12613489);
            return;
        }
        // Unlike startVodPlay, this never builds an instance: with none it returns, and after an
        // error state it asks the SDK to retry before restarting from sourceUrl.
        IKSMediaPlayer player = ksPlayer;
        if (player == null) return;
        if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_ERROR) {
            player.retryPlayback();
        }
        try {
            if (!TextUtils.isEmpty(sourceUrl)) {
                setPlayRequested(true);
                startPlayback(player);
                playbackMonitor.markSuspended();
                progressTracker.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resets the reconnect counter and stops progress ticks; stopPlay and release both call it
     * before touching the SDK.
     */
    public final void stopManagers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9690355)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9690355);
            return;
        }
        if (reconnectManager != null) reconnectManager.reset();
        if (progressTracker != null) progressTracker.stop();
    }

    /**
     * Releases nothing itself and keeps caller settings such as volume, muted, looping and rate,
     * so the next createPlayer re-applies them.
     */
    public final void resetState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15585390)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15585390);
            return;
        }
        ksPlayer = null;
        playRequested = false;
        firstFrameRenderPending = true;
        playbackCompleted = false;
        prepared = false;
    }

    @Override
    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6563246)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6563246);
            return;
        }
        // Audio is released and paused set before the SDK pause, so later setVolume/setMuted calls
        // only store values until playback starts again.
        IKSMediaPlayer player = ksPlayer;
        if (player == null) return;
        try {
            abandonAudioFocus();
            setPaused(true);
            player.pause();
            playbackMonitor.markConnecting();
        } catch (Exception e) {
        }
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11146137)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11146137);
            return;
        }
        // Unlike stopPlay, release also frees the Surface and SurfaceTexture and gives up audio,
        // so a view must produce a new texture before video can show again.
        stopManagers();
        IKSMediaPlayer player = ksPlayer;
        // The managers were stopped above even when no player exists. Only the player calls below
        // need a player.
        playbackMonitor.release();
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
            }
            player.setSurface(null);
            player.releaseAsync(null);
        }
        releaseSurfaces();
        abandonAudioFocus();
        resetState();
    }

    @Override
    public void seek(int timeMs) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(timeMs)}, this, changeQuickRedirect, 13691881)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(timeMs)}, this, changeQuickRedirect, 13691881);
            return;
        }
        IKSMediaPlayer player = ksPlayer;
        if (player == null) return;
        // The time is passed to the SDK unchanged; with no instance the seek is dropped, not
        // queued.
        player.seekTo(timeMs);
    }

    // ===== 播放状态查询 =====

    @Override
    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6397059)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6397059)).booleanValue();
        }
        IKSMediaPlayer iKSMediaPlayer = this.ksPlayer;
        // Requires the paused flag to be clear as well, so a preloading player that the SDK
        // reports as playing before its first-frame pause counts as not playing.
        return (iKSMediaPlayer == null || this.paused || !iKSMediaPlayer.isPlaying()) ? false : true;
    }

    @Override
    public int getPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8517350)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8517350)).intValue();
        }
        IKSMediaPlayer player = ksPlayer;
        // The SDK position is narrowed to int; 0 is returned when no instance exists.
        if (player != null) return (int) player.getCurrentPosition();
        return 0;
    }

    @Override
    public int getDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2934295)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2934295)).intValue();
        }
        IKSMediaPlayer player = ksPlayer;
        if (player != null) return (int) player.getDuration();
        return 0;
    }

    // ===== 音量与速率 =====

    @Override
    public void setVolume(float volume) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(volume)}, this, changeQuickRedirect, 10692066)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(volume)}, this, changeQuickRedirect, 10692066);
            return;
        }
        // Always stored; sent to the SDK only when not paused. For example, 0.5 while muted sends
        // 0, and unmuting later sends 0.5.
        this.volume = volume;
        if (!paused) {
            float vol = muted ? 0.0f : volume;
            if (ksPlayer != null) ksPlayer.setVolume(vol, vol);
            requestAudioFocusIfPlaying();
        }
    }

    public void setMuted(boolean mute) {
        if (PatchProxy.isSupport(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1496448)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1496448);
            return;
        }
        muted = mute;
        if (!paused) {
            // An unset volume (-1) is treated as full volume 1.0 when unmuting.
            float vol = volume >= 0 ? volume : 1.0f;
            vol = muted ? 0.0f : vol;
            IKSMediaPlayer player = ksPlayer;
            // Without an instance it returns before the audio-registration check; createPlayer
            // calls this again after building.
            if (player == null) return;
            player.setVolume(vol, vol);
            requestAudioFocusIfPlaying();
        }
    }

    @Override
    public void setRate(float rate) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(rate)}, this, changeQuickRedirect, 12610298)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(rate)}, this, changeQuickRedirect, 12610298);
            return;
        }
        // Stored even without an instance, so createPlayer applies it later.
        playbackSpeed = rate;
        IKSMediaPlayer player = ksPlayer;
        if (player == null) return;
        player.setSpeed(rate);
    }

    // ===== 循环与渲染 =====

    @Override
    public void setLoop(boolean loop) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4470027)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4470027);
            return;
        }
        // Stored for createPlayer; isLoopingPlayer reads the SDK's flag, not this field.
        looping = loop;
        IKSMediaPlayer player = ksPlayer;
        if (player == null) return;
        player.setLooping(loop);
    }

    public boolean isLoopingPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1858187)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1858187)).booleanValue();
        }
        IKSMediaPlayer player = ksPlayer;
        if (player != null) return player.isLooping();
        return false;
    }

    @Override
    public void setRenderMode(int mode) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(mode)}, this, changeQuickRedirect, 7265244)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(mode)}, this, changeQuickRedirect, 7265244);
            return;
        }
        // Any mode other than 0 or 1 is stored, but leaves the view's scaling unchanged.
        this.scalingMode = mode;
        StreamLakeVideoView view = videoView;
        if (view != null) {
            if (mode == 0) {
                view.setVideoScalingMode(1);
            } else if (mode == 1) {
                view.setVideoScalingMode(2);
            }
        }
    }

    // ===== Surface 管理 =====

    public synchronized void applySurface() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12207337)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12207337);
            return;
        }
        // Synchronized on this player; the current surface, possibly null, replaces whatever the
        // SDK held.
        IKSMediaPlayer player = ksPlayer;
        if (player != null) {
            player.setSurface(this.surface);
        }
    }

    /**
     * The surface is released before its texture; if a release throws, the trace is printed and
     * the remaining fields keep their old values.
     */
    public void releaseSurfaces() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6453909)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6453909);
            return;
        }
        try {
            if (surface != null) {
                surface.release();
                surface = null;
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ===== 音频焦点 =====

    /**
     * 未静音且音量大于0时注册音频占用。
     */
    public final void abandonAudioFocusPlaceholder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15910114)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15910114);
            return;
        }
        // Uses the same conditions as requestAudioFocusIfPlaying, minus the isPlaying check.
        if (!muted && volume > 0.0f) {
            audioManager.register();
        }
    }

    public final void abandonAudioFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6312342)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6312342);
            return;
        }
        // Unregisters without any condition, whatever the current mute or volume.
        audioManager.unregister();
    }

    public final void requestAudioFocusIfPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9131706)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9131706);
        } else if (!muted && volume > 0.0f && isPlaying()) {
            audioManager.register();
        }
    }

    // ===== 快照 =====

    @Override
    public Bitmap getSnapshot() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4344812)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4344812);
        }
        StreamLakeVideoView view = videoView;
        // Returns null until a view has been bound.
        if (view != null) return view.getVideoBitmap();
        return null;
    }

    // ===== 配置 =====

    @Override
    public void setConfig(VodOptions vodOptions) {
        if (PatchProxy.isSupport(new Object[]{vodOptions}, this, changeQuickRedirect, 2174596)) {
            PatchProxy.accessDispatch(new Object[]{vodOptions}, this, changeQuickRedirect, 2174596);
            return;
        }
        // Only a Boolean "displayOpaque" extension is read; values of other types are ignored, and
        // the change shows at the next applyDisplayOpaque call from createPlayer or startPlayback.
        if (vodOptions == null) return;
        HashMap<String, Object> extensions = vodOptions.getExtensions();
        if (extensions != null) {
            Object displayOpaqueValue = extensions.get("displayOpaque");
            if (displayOpaqueValue instanceof Boolean) {
                displayOpaque = ((Boolean) displayOpaqueValue).booleanValue();
            }
        }
        // Intervals of 0 or less keep the tracker's current interval.
        if (vodOptions.getIntervalMs() > 0 && progressTracker != null) {
            progressTracker.setIntervalMs(vodOptions.getIntervalMs());
        }
    }

    @Override
    public void applyConfig(PlayerConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 14493188)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 14493188);
            return;
        }
        // fastStartEnabled is only ever switched on here, so a later config cannot turn it off.
        if (VodEngineRegistry.getInstance().isRenderingEnabled(pageName)) {
            fastStartEnabled = true;
        }
        downloadCallback = config.getDownloadCallback();
    }

    @Override
    public void setPlayerListener(PlayerListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 7672955)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 7672955);
            return;
        }
        this.playerListener = listener;
        // The progress tracker reports to the same listener that receives play events.
        progressTracker.setListener(listener);
    }

    @Override
    public int getPlayerType() {
        return 4;
    }

    @Override
    public void setExtensionsInfo(Map<String, Object> map) {
    }

    @Override
    public void setBus(String bus) {
    }

    // ===== 自定义指标采集 =====

    @Override
    public Map<String, Object> getMetrics() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16416938)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16416938);
        }
        // An empty map is returned when there is no instance, no debug info, or any exception
        // while reading.
        Map<String, Object> result = new HashMap<>();
        try {
            IKSMediaPlayer player = ksPlayer;
            if (player == null) return result;
            KSMediaPlayerDebugInfo info = player.getDebugInfo();
            if (info == null) return result;
            result.put("COMMON_INFO_PLAYER_TYPE", 3);
            result.put("COMMON_INFO_BITRATE", info.videoBitrate);
            result.put("COMMON_INFO_FPS", info.metaFps);
            result.put("COMMON_INFO_DECODER_TYPE", info.videoCodec);
            result.put("COMMON_INFO_RESOLUTION", info.width + "x" + info.height);
        } catch (Exception e) {
            return new HashMap<>();
        }
        return result;
    }

    // ===== Debug 信息收集 =====

    @Override
    public Map<String, Object> getDebugInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3414310)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3414310);
        }
        Map<String, Object> result = new HashMap<>();
        try {
            IKSMediaPlayer player = ksPlayer;
            if (player == null) return result;
            KSMediaPlayerDebugInfo info = player.getDebugInfo();
            if (info != null) {
                result.put("DEBUG_INFO_SDK_VERSION", info.version);
                // For example, 1280x720 at a bitrate of 1500000 and 30 fps gives
                // "1280*720,1500kbps,30fps"; the bitrate is divided by 1000.0f and cut to a whole
                // number.
                result.put("DEBUG_INFO_METADATA", info.width + "*" + info.height + ","
                        + ((long) (info.videoBitrate / 1000.0f)) + "kbps,"
                        + info.metaFps + "fps");
                result.put("DEBUG_INFO_VDEC_INFO", info.videoCodec);
                result.put("DEBUG_INFO_ADEC_INFO", info.audioCodec + "Channel");
                // lastError is reported as it stands, "" until the first error that carries a
                // message.
                result.put("DEBUG_INFO_PLAYER_ERROR", lastError);
                result.put("DEBUG_INFO_CACHE_INFO", "audio:" + info.audioCacheDurationMs + "ms,"
                           + (info.audioCacheBytes / 1000) + "kB, video:"
                           + info.videoCacheDurationMs + "ms,"
                           + (info.videoCacheBytes / 1000) + "kB");
                result.put("DEBUG_INFO_DOWNLOAD_SPEED", info.mDownloadSpeed + "kB/s");
                result.put("DEBUG_INFO_FIRST_FRAME_DNS_COST", info.firstScreenCostDnsAnalyze);
                result.put("DEBUG_INFO_FIRST_FRAME_HTTP_LINK_COST", info.firstScreenCostHTTPConnect);
                result.put("DEBUG_INFO_FIRST_FRAME_OPEN_STREAM_COST", info.firstScreenCostOpenInput);
                result.put("DEBUG_INFO_FIRST_FRAME_PARSE_STREAM_COST",
                           info.firstScreenCostFindStreamInfo);
                result.put("DEBUG_INFO_FIRST_FRAME_VIDEO_DECODE_COST", info.firstScreenCostDecodeFirstFrame);
            }
            // 播放状态
            if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_IDLE) {
                result.put("DEBUG_INFO_PLAYER_STATUS", "STATE_IDLE");
            } else if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_ASYNC_PREPARING) {
                result.put("DEBUG_INFO_PLAYER_STATUS", "STATE_PREPARING");
            } else if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PREPARED) {
                result.put("DEBUG_INFO_PLAYER_STATUS", "STATE_PREPARED");
            } else if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PAUSED) {
                result.put("DEBUG_INFO_PLAYER_STATUS", "STATE_PAUSED");
            } else if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PLAYING) {
                result.put("DEBUG_INFO_PLAYER_STATUS", "STATE_PLAYING");
            } else if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_COMPLETED) {
                result.put("DEBUG_INFO_PLAYER_STATUS", "STATE_PLAYBACK_COMPLETED");
            } else if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_ERROR) {
                result.put("DEBUG_INFO_PLAYER_STATUS", "STATE_ERROR");
            } else {
                result.put("DEBUG_INFO_PLAYER_STATUS", "UNKNOWN");
            }
        } catch (Exception e) {
            return new HashMap<>();
        }
        return result;
    }

    /**
     * Unlike getMetrics and getDebugInfo, this returns null rather than an empty container when
     * there is no instance or no info.
     */
    public Bundle getDebugBundle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6363309)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6363309);
        }
        IKSMediaPlayer player = ksPlayer;
        if (player == null) return null;
        KSMediaPlayerDebugInfo info = player.getDebugInfo();
        if (info == null) return null;
        Bundle bundle = new Bundle();
        bundle.putString("SERVER_IP", info.ip);
        bundle.putFloat("VIDEO_FPS", info.videoDecodeFps);
        bundle.putInt("VIDEO_WIDTH", info.width);
        bundle.putInt("VIDEO_HEIGHT", info.height);
        bundle.putFloat("NET_SPEED", info.mDownloadSpeed);
        bundle.putFloat("VIDEO_BITRATE", info.videoBitrate);
        bundle.putFloat("AUDIO_BITRATE", info.audioBitrate);
        return bundle;
    }

    // ===== 播放器视图 =====

    @Override
    public void setPlayerView(final PlayerView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 15624792)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 15624792);
            return;
        }
        // Continues only on the first bind or when a different PlayerView is passed;
        // shouldRebindView also records whether the view changed, for the texture callback.
        if (view == null || !shouldRebindView(view)) return;
        this.containerView = view;
        containerView.setClipChildren(true);
        this.videoView =
                new StreamLakeVideoView(containerView.getContext());
        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the video view sits centred inside the
        // container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 17);
        // Set before the view is added, so the first texture-available callback after attachment
        // reaches this listener.
        initSurfaceListener();
        // 视频尺寸已知时先设置初始尺寸
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            videoView.setVideoSize(this.videoWidth, this.videoHeight);
        }
        setRenderMode(this.scalingMode);
        view.addView(videoView, layoutParams);
        videoView.requestLayout();
        view.requestLayout();
        // When the live core's fast-start flag is on, a labelled badge with a translucent red
        // background and white text is added over the video at a fixed offset.
        if (LiveCoreHolder.getInstance().isFastStartEnabled()) {
            TextView textView = new TextView(videoView.getContext());
            textView.setText("快手");
            textView.setBackgroundColor(Color.argb(64, 255, 0, 0));
            textView.setTextSize(14.0f);
            textView.setPadding(8, 8, 8, 8);
            FrameLayout.LayoutParams layoutParams2 =
                    new FrameLayout.LayoutParams(-2, -2);
            layoutParams2.topMargin = 40;
            layoutParams2.leftMargin = 240;
            textView.setTextColor(-1);
            view.addView(textView, layoutParams2);
        }
    }

    // ===== 工具方法 =====

    public void logMessage(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, this, changeQuickRedirect, 3277060)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, this, changeQuickRedirect, 3277060);
            return;
        }
        // The tag is joined to "msg: " without a separator, and each line carries this object's
        // hash code and the current sourceUrl to tell instances apart.
        Logan.w(tag + "msg: " + msg + ", StreamLakeVodPlayer-instance: " + hashCode()
                + ", txplayUrl : " + sourceUrl, 3);
    }

    public void runOnMainThread(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, 6990600)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, 6990600);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    // ===== 内部辅助 =====

    public final void notifyEvent(int event, String message) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(event), message}, this, changeQuickRedirect, 7910000)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(event), message}, this, changeQuickRedirect, 7910000);
        } else if (playerListener != null) {
            // Every event sent this way carries EVT_ID equal to the event code and EVT_MSG; the
            // code is also passed as the second onPlayEvent argument.
            Bundle bundle = new Bundle();
            bundle.putInt("EVT_ID", event);
            bundle.putString("EVT_MSG", message);
            playerListener.onPlayEvent(vodPlayer, event, bundle);
        }
    }

    public final void notifyPlayStarted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13067886)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13067886);
            return;
        }
        // For example, after startVodPlay the first PLAYING state that follows the first frame
        // sends 2004 and then 2003; later PLAYING states send only 2004 until resetState.
        if (playRequested && prepared) {
            notifyEvent(2004, "播放器开始播放");
            if (firstFrameRenderPending) {
                firstFrameRenderPending = false;
                notifyEvent(2003, "播放器渲染首帧");
            }
        }
    }

    public final void onVideoFirstFrame() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16205862)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16205862);
            return;
        }
        // With fast start, 3011 goes before the play-start events; without it, after them. When
        // paused, only 3011 is sent. 200040 carries the milliseconds spent inside
        // notifyPlayStarted.
        if (fastStartEnabled) {
            notifyEvent(3011, "播放器video首帧渲染");
            if (!paused) {
                long startTime = System.currentTimeMillis();
                notifyPlayStarted();
                notifyEvent(200040, String.valueOf(System.currentTimeMillis() - startTime));
                return;
            }
            return;
        }
        if (!paused) {
            long startTime2 = System.currentTimeMillis();
            notifyPlayStarted();
            notifyEvent(200040, String.valueOf(System.currentTimeMillis() - startTime2));
        }
        notifyEvent(3011, "播放器video首帧渲染");
    }

    public final void initSurfaceListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4862375)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4862375);
            return;
        }
        // Each newly bound view's texture either re-hosts the cached SurfaceTexture or becomes the
        // new one, with surface rebuilt to match.
        videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                boolean needNewSurface;
                // The same container with a cached texture reuses it, so the SDK keeps its current
                // Surface; if the attach throws, both are released and a new surface is built
                // instead.
                if (!viewChanged && surfaceTexture != null) {
                    try {
                        videoView.attachSurfaceTexture(surfaceTexture);
                        needNewSurface = false;
                    } catch (Exception e) {
                        releaseSurfaces();
                        needNewSurface = true;
                    }
                } else {
                    needNewSurface = true;
                }
                if (needNewSurface) {
                    // New fields are set and pushed to the SDK before the old objects are
                    // released, so the SDK is never left holding a released surface.
                    Surface oldSurface = surface;
                    SurfaceTexture oldTexture = surfaceTexture;
                    surfaceTexture = texture;
                    surface = new Surface(texture);
                    applySurface();
                    if (oldSurface != null) oldSurface.release();
                    // The identity check keeps the texture that was just adopted from being
                    // released.
                    if (oldTexture != null && oldTexture != texture) oldTexture.release();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                surfaceTexture = texture;
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                surfaceTexture = texture;
                // Returning false tells TextureView not to release the texture, so this class
                // keeps it for reattachment and frees it only in releaseSurfaces or on
                // replacement.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public final boolean shouldRebindView(PlayerView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 12220944)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 12220944)).booleanValue();
        }
        // For example, with no view yet this returns true and clears viewChanged; binding view A
        // twice returns false the second time, while binding B after A returns true.
        PlayerView playerView = this.containerView;
        if (playerView == null) {
            viewChanged = false;
            return true;
        }
        viewChanged = playerView != view;
        return viewChanged;
    }

    public final void applyDisplayOpaque() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10963900)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10963900);
            return;
        }
        // The field is read when the runnable runs, so a value set in between is the one applied.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (videoView != null) {
                    videoView.setDisplayOpaque(displayOpaque);
                }
            }
        });
    }

    public final void applyVideoContext(IKSMediaPlayer player) {
        if (PatchProxy.isSupport(new Object[]{player}, this, changeQuickRedirect, 13959217)) {
            PatchProxy.accessDispatch(new Object[]{player}, this, changeQuickRedirect, 13959217);
            return;
        }
        if (player == null) return;
        KSMediaPlayerVideoContext ksVideoContext = new KSMediaPlayerVideoContext();
        // Each SDK instance gets an empty id, the build time as click time, and the page name.
        ksVideoContext.mVideoId = "";
        ksVideoContext.mClickTime = System.currentTimeMillis();
        ksVideoContext.mPageName = pageName;
        player.setVideoContext(ksVideoContext);
    }

    // ===== 需要子类实现 =====

    public abstract void bindListener(PlayerListener playerListener);

    /**
     * Called from the reconnect callback, after event 2103 has been sent.
     */
    public abstract void onReconnectStart();

    // ===== Manager 回调监听器 =====

    public ReconnectManager.ReconnectListener reconnectListener =
            new ReconnectManager.ReconnectListener() {
        // Unlike notifyEvent, EVT_ID here holds the reconnect count rather than the event code
        // 2103.
        @Override
        public void onReconnect(int reconnectCount) {
            logMessage(LOG_TAG, "begin reconnect");
            if (playerListener != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("EVT_ID", reconnectCount);
                bundle.putString("EVT_MSG", "播放器开始重连");
                playerListener.onPlayEvent(vodPlayer, 2103, bundle);
            }
            onReconnectStart();
        }

        @Override
        public void onReconnectSucceeded() {
            logMessage(LOG_TAG, "onReconnectSucceed");
            if (playerListener != null) {
                Bundle bundle = new Bundle();
                // Success is reported with code 2014, the same code used for the end-of-buffering
                // event.
                bundle.putInt("EVT_ID", 2014);
                bundle.putString("EVT_MSG", "播放器重连成功");
                playerListener.onPlayEvent(vodPlayer, 2014, bundle);
            }
        }

        @Override
        public void onReconnectGiveUp() {
            // Giving up is only logged; no event reaches playerListener.
            logMessage(LOG_TAG, "onReconnectFailed");
        }

        @Override
        public void onLog(String message) {
            logMessage(LOG_TAG, message);
        }
    };

    public NetworkStatusMonitor.StatusListener stateListener =
            new NetworkStatusMonitor.StatusListener() {
        @Override
        public void onTick() {
            // Each monitor tick hands the current listener to the subclass; ticks before a
            // listener is set do nothing.
            if (playerListener == null) return;
            bindListener(playerListener);
        }
    };
}
