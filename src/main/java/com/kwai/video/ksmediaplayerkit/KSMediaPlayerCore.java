/*
 * Wraps one Wayne engine player made from the given builder and turns its callbacks into calls on
 * the SDK's listeners. Info, error and size callbacks are passed straight through on whatever
 * thread the engine calls them. Finished downloads are turned into a KSMediaPlayerDownloadInfo and
 * delivered on the main thread. Control and query calls go to the engine unchanged. release
 * unhooks the network listener once and sets the released flag that handleNetworkReconnected
 * checks before retrying.
 */
package com.kwai.video.ksmediaplayerkit;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.kwai.player.debuginfo.model.DebugInfo;
import com.kwai.video.cache.AwesomeCacheCallback;
import com.kwai.video.ksmediaplayerkit.Logger.KSMediaLogger;
import com.kwai.video.ksmediaplayerkit.Utils.KSMediaPlayerDebugInfo;
import com.kwai.video.ksmediaplayerkit.Utils.NetworkReceiver;
import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadInfo;
import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadListener;
import com.kwai.video.player.IMediaPlayer;
import com.kwai.video.wayne.player.builder.WaynePlayerBuilder;
import com.kwai.video.wayne.player.main.IWaynePlayer;
import com.kwai.video.wayne.player.main.WaynePlayerFactory;

/**
 * Runs one VOD player on a Wayne player: the player's info events are handed on as onEvent
 * codes, its errors with a message, its downloads as download infos; a player in the error state
 * retries when the network comes back.
 */
public class KSMediaPlayerCore {
    private static final String TAG = "KSMediaPlayerCore";

    private final KSMediaPlayerBuilder builder;
    private final IWaynePlayer player;
    /**
     * Bound to the main looper; download reports and releaseAsync run their work there.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so that release removes from NetworkReceiver the same instance the constructor added.
     */
    private final OwnerCallbackAdapter networkListener;
    /**
     * The listeners are volatile because they can be set from any thread while engine callbacks
     * read them. Each callback copies its field to a local before the null check, so a listener
     * cleared in between cannot cause a NullPointerException.
     */
    private volatile IKSMediaPlayer.OnEventListener eventListener;
    private volatile IKSMediaPlayer.OnErrorListener errorListener;
    private volatile IKSMediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    private volatile KSMediaPlayerDownloadListener downloadListener;
    private KSMediaPlayerVideoContext videoContext;
    private boolean started;
    private boolean released;

    public KSMediaPlayerCore(KSMediaPlayerBuilder builder, WaynePlayerBuilder playerBuilder) {
        // The check comes first, so no engine player is created and no listener is registered when
        // the SDK is not initialized.
        if (!SecurityStatus.isEnabled()) {
            throw new IllegalStateException("the player SDK is not initialized");
        }
        this.builder = builder;
        this.player = WaynePlayerFactory.create(playerBuilder);
        player.addOnPreparedListener(new PreparedListenerAdapter(this));
        player.addOnStartListener(new StartListenerAdapter(this));
        player.addOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                IKSMediaPlayer.OnEventListener l = eventListener;
                if (l != null) {
                    l.onEvent(what, extra);
                }
                // true is returned whether or not an event listener is set.
                return true;
            }
        });
        player.addOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Every engine error is logged, even when no error listener is set.
                KSMediaLogger.error(TAG, "player error " + what + "," + extra, null);
                IKSMediaPlayer.OnErrorListener l = errorListener;
                if (l != null) {
                    l.onError(what, extra, errorMessage(what, extra));
                }
                return true;
            }
        });
        player.addOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                IKSMediaPlayer.OnVideoSizeChangedListener l = videoSizeListener;
                if (l != null) {
                    l.onVideoSizeChanged(width, height, sarNum, sarDen);
                }
            }
        });
        player.addAwesomeCallBack(new AwesomeCacheCallback() {
            @Override
            public void onDownloadFinish(String cacheKey, long downloadedBytes, long totalBytes, int httpCode,
                    String errorMsg) {
                // The info is built on the callback thread, while the listener is read only when
                // the posted task runs on the main thread. A listener set before that moment
                // receives it, and one cleared by then receives nothing.
                final KSMediaPlayerDownloadInfo info = downloadInfo(cacheKey, downloadedBytes, totalBytes, httpCode,
                        errorMsg);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        KSMediaPlayerDownloadListener l = downloadListener;
                        if (l != null) {
                            l.onMediaPlayerDownloadFinish(info);
                        }
                    }
                });
            }
        });
        networkListener = new OwnerCallbackAdapter(this);
        NetworkReceiver.getInstance().addListener(networkListener);
    }

    /**
     * Only an IO error uses extra for the message. Example: what MEDIA_ERROR_IO with extra 404
     * gives "http error 404", with extra -5 gives "io error -5", and any other what such as 100
     * gives "player error 100" with extra dropped.
     */
    private static String errorMessage(int what, int extra) {
        if (what == IMediaPlayer.MEDIA_ERROR_IO) {
            return extra >= 400 ? "http error " + extra : "io error " + extra;
        }
        return "player error " + what;
    }

    private KSMediaPlayerDownloadInfo downloadInfo(String cacheKey, long downloadedBytes, long totalBytes,
            int httpCode, String errorMsg) {
        KSMediaPlayerDownloadInfo info = new KSMediaPlayerDownloadInfo();
        // The URL is the one the engine is playing at the time of the report, and the host is
        // parsed from it.
        info.uri = player.getPlayUrl();
        info.host = Uri.parse(info.uri).getHost();
        info.cacheKey = cacheKey;
        // contentLength and totalBytes both take the total, and position takes the downloaded
        // count.
        info.contentLength = totalBytes;
        info.totalBytes = totalBytes;
        info.downloadBytes = downloadedBytes;
        info.position = downloadedBytes;
        info.httpResponseCode = httpCode;
        info.errorMsg = errorMsg;
        // A null message means finished; any non-null message means failed.
        info.downloadState = errorMsg == null ? KSMediaPlayerDownloadInfo.DOWNLOAD_STATE_FINISHED
                : KSMediaPlayerDownloadInfo.DOWNLOAD_STATE_FAILED;
        return info;
    }

    /**
     * Logs the engine's duration together with the builder's video id.
     */
    static void handlePlayerPrepared(KSMediaPlayerCore owner, IMediaPlayer player) {
        KSMediaLogger.info(TAG, "prepared, duration " + player.getDuration() + " ms, video "
                + owner.builder.videoId);
    }

    /**
     * Marks this core as started and logs the position it started at.
     */
    static void handlePlayerStart(KSMediaPlayerCore owner) {
        owner.started = true;
        KSMediaLogger.info(TAG, "started at " + owner.player.getCurrentPosition() + " ms");
    }

    static void handleNetworkReconnected(KSMediaPlayerCore owner) {
        // Retries only a player that is not released and is in the engine's error state; a
        // reconnect during normal playback changes nothing.
        if (!owner.released && owner.player.getState() == IMediaPlayer.STATE_ERROR) {
            KSMediaLogger.info(TAG, "network back, retrying");
            owner.retryPlayback();
        }
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public void release() {
        if (released) {
            return;
        }
        // The flag is set before unhooking, so a reconnect report arriving during release no
        // longer retries.
        released = true;
        NetworkReceiver.getInstance().removeListener(networkListener);
        player.release();
    }

    public void releaseAsync(final IKSMediaPlayer.OnPlayerReleaseListener listener) {
        // The release runs later on the main thread. The listener hears after release returns,
        // even when the player was already released and release returned at once.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                release();
                if (listener != null) {
                    listener.onPlayerRelease();
                }
            }
        });
    }

    public void retryPlayback() {
        // Delegates to the engine's retry; handleNetworkReconnected also uses this path.
        player.retry();
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public boolean isLooping() {
        return player.isLooping();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public boolean isPrepared() {
        return player.isPrepared();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public int getPlayerState() {
        // The engine's state number is returned as is; KSMediaPlayerConstants mirrors those
        // numbers.
        return player.getState();
    }

    public KSMediaPlayerDebugInfo getDebugInfo() {
        // Only six values are copied, with the download speed taken as is from the engine's kbps
        // field. Every other field of the snapshot keeps 0 or null.
        DebugInfo debugInfo = player.getDebugInfo();
        KSMediaPlayerDebugInfo info = new KSMediaPlayerDebugInfo();
        info.version = debugInfo.sdkVersion;
        info.ip = debugInfo.serverIp;
        info.width = debugInfo.videoWidth;
        info.height = debugInfo.videoHeight;
        info.mDownloadSpeed = debugInfo.downloadSpeedKbps;
        info.firstScreenCostHTTPConnect = debugInfo.firstScreenCostHttpConnect;
        return info;
    }

    public void setVideoContext(KSMediaPlayerVideoContext videoContext) {
        this.videoContext = videoContext;
    }

    public KSMediaPlayerVideoContext getVideoContext() {
        return videoContext;
    }

    public void setOnEventListener(IKSMediaPlayer.OnEventListener listener) {
        // Listener setters may be called at any time and take effect at the next callback; null
        // stops delivery.
        this.eventListener = listener;
    }

    public void setOnErrorListener(IKSMediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setVideoSizeChangedListener(IKSMediaPlayer.OnVideoSizeChangedListener listener) {
        this.videoSizeListener = listener;
    }

    public void setOnDownloadListener(KSMediaPlayerDownloadListener listener) {
        this.downloadListener = listener;
    }
}
