// Stand-in for the Kwai native player engine (outside code). It plays no media: prepareAsync
// really opens the source (HTTP or file; VOD bytes go into the Hodor cache), the duration and
// size come from the platform's MediaMetadataRetriever, and from then on the engine walks the
// player states on a clock, reporting what a real engine reports: state changes (info 10103),
// first frame (3), buffering (701/702) around a seek, seek done (10100), loop end (10101),
// completion and errors. Callbacks run on the main looper.
package com.kwai.video.player.kwai_player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.kwai.player.debuginfo.model.AppLiveQosDebugInfoNew;
import com.kwai.player.debuginfo.model.DebugInfo;
import com.kwai.video.cache.AwesomeCacheCallback;
import com.kwai.video.hodor.Hodor;
import com.kwai.video.player.ErrorCodeListener;
import com.kwai.video.player.IKwaiHttpRequestListener;
import com.kwai.video.player.IKwaiMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KwaiPlayer implements IKwaiMediaPlayer {
    public static final String VERSION = "kwaiplayer-standin-1.0";
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "kwaiplayer-io");
        t.setDaemon(true);
        return t;
    });

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::onReachedEnd;

    private int state = STATE_IDLE;
    private String url;
    private Map<String, String> headers;
    private boolean live;
    private String cacheKey;
    private boolean looping;
    private boolean startWhenPrepared;
    private boolean firstFrameRendered;
    private long durationMs;
    private long basePositionMs;
    private long playStartUptime;
    private long prepareStartUptime;
    private float speed = 1f;
    private float volumeLeft = 1f;
    private float volumeRight = 1f;
    private int width;
    private int height;
    private Surface surface;
    private int generation;
    private final DebugInfo debugInfo = new DebugInfo();

    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnBufferingUpdateListener bufferingUpdateListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnInfoExtraListener infoExtraListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private OnSeekEventListener seekEventListener;
    private OnRenderingStartListener renderingStartListener;
    private OnSpectrumListener spectrumListener;
    private OnStateChangedListener stateChangedListener;
    private ErrorCodeListener errorCodeListener;
    private OnLiveSeiListener liveSeiListener;
    private AwesomeCacheCallback cacheCallback;
    private IKwaiHttpRequestListener httpRequestListener;
    private IKwaiHttpRequestListener.HttpRequestType httpRequestType;

    public KwaiPlayer(Context context) {
        this.context = context;
        debugInfo.sdkVersion = VERSION;
    }

    @Override
    public void setDataSource(String url, Map<String, String> headers) {
        if (state != STATE_IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        this.url = url;
        this.headers = headers == null ? new HashMap<String, String>() : new HashMap<>(headers);
        debugInfo.url = url;
        setState(STATE_INITIALIZED);
    }

    @Override
    public void setLiveMode(boolean live) {
        this.live = live;
    }

    @Override
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public void prepareAsync() {
        if (state != STATE_INITIALIZED && state != STATE_STOPPED) {
            return;
        }
        prepareStartUptime = SystemClock.uptimeMillis();
        setState(STATE_PREPARING);
        final int gen = generation;
        final String source = url;
        final Map<String, String> requestHeaders = headers;
        final boolean isLive = live;
        final String key = cacheKey;
        IO.execute(() -> open(gen, source, requestHeaders, isLive, key));
    }

    private void open(int gen, String source, Map<String, String> requestHeaders, boolean isLive, String key) {
        try {
            String target = source;
            IKwaiHttpRequestListener hook = httpRequestListener;
            if (hook != null && (httpRequestType == IKwaiHttpRequestListener.HttpRequestType.HttpRequestTypeAll
                    || source.toLowerCase(java.util.Locale.US).contains(".m3u8"))) {
                String replaced = hook.onHttpRequestBegin(source);
                if (replaced != null && !replaced.isEmpty()) {
                    target = replaced;
                }
            }
            Uri uri = Uri.parse(target);
            String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(java.util.Locale.US);
            long bytes;
            String ip = null;
            long connectCost;
            if (scheme.equals("http") || scheme.equals("https")) {
                long t0 = SystemClock.uptimeMillis();
                HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                for (Map.Entry<String, String> h : requestHeaders.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
                int code = conn.getResponseCode();
                connectCost = SystemClock.uptimeMillis() - t0;
                ip = InetAddress.getByName(new URL(target).getHost()).getHostAddress();
                if (code >= 400) {
                    conn.disconnect();
                    fail(gen, MEDIA_ERROR_IO, code);
                    return;
                }
                long contentLength = conn.getContentLengthLong();
                try (InputStream in = conn.getInputStream()) {
                    if (isLive) {
                        bytes = Math.max(0, in.read(new byte[4096]));
                    } else if (key != null) {
                        bytes = Hodor.instance().write(key, in, contentLength);
                    } else {
                        bytes = 0;
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            bytes += n;
                        }
                    }
                } finally {
                    conn.disconnect();
                }
                AwesomeCacheCallback cb = cacheCallback;
                if (!isLive && cb != null) {
                    cb.onDownloadFinish(key, bytes, contentLength, code, null);
                }
            } else {
                File file = new File(scheme.equals("file") ? uri.getPath() : target);
                if (!file.isFile()) {
                    fail(gen, MEDIA_ERROR_IO, -2);
                    return;
                }
                bytes = file.length();
                connectCost = 0;
            }
            long duration = 0;
            int w = 0;
            int h = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if (scheme.equals("http") || scheme.equals("https")) {
                    retriever.setDataSource(target, requestHeaders);
                } else {
                    retriever.setDataSource(scheme.equals("file") ? uri.getPath() : target);
                }
                duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                w = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                h = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (RuntimeException unreadable) {
                // no metadata: duration and size stay unknown
            } finally {
                try {
                    retriever.release();
                } catch (IOException ignored) {
                }
            }
            final long fBytes = bytes;
            final String fIp = ip;
            final long fConnect = connectCost;
            final long fDuration = isLive ? 0 : duration;
            final int fw = w;
            final int fh = h;
            main.post(() -> onOpened(gen, fBytes, fIp, fConnect, fDuration, fw, fh));
        } catch (IOException e) {
            fail(gen, MEDIA_ERROR_IO, -1);
        }
    }

    private static long parse(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void onOpened(int gen, long bytes, String ip, long connectCost, long duration, int w, int h) {
        if (gen != generation || state != STATE_PREPARING) {
            return;
        }
        durationMs = duration;
        debugInfo.serverIp = ip;
        debugInfo.downloadedBytes = bytes;
        debugInfo.durationMs = duration;
        debugInfo.firstScreenCostHttpConnect = connectCost;
        if (w > 0 && h > 0) {
            width = w;
            height = h;
            debugInfo.videoWidth = w;
            debugInfo.videoHeight = h;
            if (videoSizeChangedListener != null) {
                videoSizeChangedListener.onVideoSizeChanged(this, w, h, 1, 1);
            }
        }
        basePositionMs = 0;
        setState(STATE_PREPARED);
        if (!live && bufferingUpdateListener != null) {
            bufferingUpdateListener.onBufferingUpdate(this, 100);
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
        if (startWhenPrepared && state == STATE_PREPARED) {
            start();
        }
    }

    private void fail(int gen, int what, int extra) {
        main.post(() -> {
            if (gen != generation || state == STATE_END) {
                return;
            }
            main.removeCallbacks(completion);
            setState(STATE_ERROR);
            if (errorCodeListener != null) {
                errorCodeListener.onError(extra);
            }
            if (errorListener != null) {
                errorListener.onError(this, what, extra);
            }
        });
    }

    @Override
    public void start() {
        if (state == STATE_INITIALIZED || state == STATE_PREPARING) {
            startWhenPrepared = true;
            return;
        }
        if (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_COMPLETED) {
            return;
        }
        if (state == STATE_COMPLETED) {
            basePositionMs = 0;
        }
        playStartUptime = SystemClock.uptimeMillis();
        setState(STATE_PLAYING);
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            debugInfo.firstScreenTimeTotal = playStartUptime - prepareStartUptime;
            info(MEDIA_INFO_VIDEO_RENDERING_START, 0);
            if (renderingStartListener != null) {
                renderingStartListener.onRenderingStart(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                renderingStartListener.onRenderingStart(this, MEDIA_INFO_AUDIO_RENDERING_START, 0);
            }
        }
        scheduleCompletion();
    }

    @Override
    public void pause() {
        if (state == STATE_PREPARING || state == STATE_INITIALIZED) {
            startWhenPrepared = false;
            return;
        }
        if (state != STATE_PLAYING) {
            return;
        }
        basePositionMs = getCurrentPosition();
        main.removeCallbacks(completion);
        setState(STATE_PAUSED);
    }

    @Override
    public void stop() {
        if (state == STATE_IDLE || state == STATE_END || state == STATE_STOPPED) {
            return;
        }
        generation++;
        main.removeCallbacks(completion);
        basePositionMs = 0;
        startWhenPrepared = false;
        firstFrameRendered = false;
        setState(STATE_STOPPED);
    }

    @Override
    public void seekTo(long positionMs) {
        if (live || (state != STATE_PREPARED && state != STATE_PLAYING && state != STATE_PAUSED
                && state != STATE_COMPLETED)) {
            return;
        }
        final long target = durationMs > 0 ? Math.max(0, Math.min(positionMs, durationMs)) : Math.max(0, positionMs);
        main.removeCallbacks(completion);
        if (seekEventListener != null) {
            seekEventListener.onSeekEvent(this, OnSeekEventListener.SEEK_START, (int) target);
        }
        info(MEDIA_INFO_BUFFERING_START, 0);
        basePositionMs = target;
        playStartUptime = SystemClock.uptimeMillis();
        if (state == STATE_COMPLETED) {
            setState(STATE_PAUSED);
        }
        final int gen = generation;
        main.post(() -> {
            if (gen != generation || state == STATE_END) {
                return;
            }
            info(MEDIA_INFO_BUFFERING_END, 0);
            info(MEDIA_INFO_SEEK_COMPLETE, (int) target);
            if (seekEventListener != null) {
                seekEventListener.onSeekEvent(this, OnSeekEventListener.SEEK_COMPLETE, (int) target);
            }
            scheduleCompletion();
        });
    }

    @Override
    public void release() {
        generation++;
        main.removeCallbacks(completion);
        setState(STATE_END);
        preparedListener = null;
        completionListener = null;
        bufferingUpdateListener = null;
        errorListener = null;
        infoListener = null;
        infoExtraListener = null;
        videoSizeChangedListener = null;
        seekEventListener = null;
        renderingStartListener = null;
        spectrumListener = null;
        stateChangedListener = null;
        errorCodeListener = null;
        liveSeiListener = null;
        surface = null;
    }

    private void scheduleCompletion() {
        main.removeCallbacks(completion);
        if (live || durationMs <= 0 || state != STATE_PLAYING) {
            return;
        }
        long remain = (long) ((durationMs - getCurrentPosition()) / speed);
        main.postDelayed(completion, Math.max(0, remain));
    }

    private void onReachedEnd() {
        if (state != STATE_PLAYING) {
            return;
        }
        if (looping) {
            basePositionMs = 0;
            playStartUptime = SystemClock.uptimeMillis();
            info(MEDIA_INFO_LOOP_COMPLETE, 0);
            scheduleCompletion();
            return;
        }
        basePositionMs = durationMs;
        setState(STATE_COMPLETED);
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (stateChangedListener != null) {
            stateChangedListener.onStateChanged(this);
        }
        info(MEDIA_INFO_STATE_CHANGED, newState);
    }

    private void info(int what, int extra) {
        if (infoListener != null) {
            infoListener.onInfo(this, what, extra);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (state != STATE_PLAYING) {
            return basePositionMs;
        }
        long pos = basePositionMs + (long) ((SystemClock.uptimeMillis() - playStartUptime) * speed);
        return durationMs > 0 ? Math.min(pos, durationMs) : pos;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        if (state == STATE_PLAYING) {
            basePositionMs = getCurrentPosition();
            playStartUptime = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        scheduleCompletion();
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setVolume(float left, float right) {
        volumeLeft = left;
        volumeRight = right;
    }

    public float getVolumeLeft() {
        return volumeLeft;
    }

    public float getVolumeRight() {
        return volumeRight;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public int getVideoWidth() {
        return width;
    }

    @Override
    public int getVideoHeight() {
        return height;
    }

    @Override
    public DebugInfo getDebugInfo() {
        DebugInfo copy = new DebugInfo();
        copy.serverIp = debugInfo.serverIp;
        copy.url = debugInfo.url;
        copy.videoWidth = debugInfo.videoWidth;
        copy.videoHeight = debugInfo.videoHeight;
        copy.durationMs = debugInfo.durationMs;
        copy.downloadedBytes = debugInfo.downloadedBytes;
        copy.firstScreenCostHttpConnect = debugInfo.firstScreenCostHttpConnect;
        copy.firstScreenTimeTotal = debugInfo.firstScreenTimeTotal;
        copy.sdkVersion = debugInfo.sdkVersion;
        if (debugInfo.firstScreenCostHttpConnect > 0) {
            copy.downloadSpeedKbps = debugInfo.downloadedBytes / (float) debugInfo.firstScreenCostHttpConnect;
        }
        if (live) {
            AppLiveQosDebugInfoNew qos = new AppLiveQosDebugInfoNew();
            qos.serverIp = debugInfo.serverIp;
            qos.totalDataSize = debugInfo.downloadedBytes;
            qos.firstScreenTimeTotal = debugInfo.firstScreenTimeTotal;
            copy.appLiveQosDebugInfoNew = qos;
        }
        return copy;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        bufferingUpdateListener = l;
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        infoListener = l;
    }

    @Override
    public void setOnInfoExtraListener(OnInfoExtraListener l) {
        infoExtraListener = l;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        videoSizeChangedListener = l;
    }

    @Override
    public void setOnSeekEventListener(OnSeekEventListener l) {
        seekEventListener = l;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        renderingStartListener = l;
    }

    @Override
    public void setOnSpectrumListener(OnSpectrumListener l) {
        spectrumListener = l;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener l) {
        stateChangedListener = l;
    }

    @Override
    public void setAwesomeCacheCallback(AwesomeCacheCallback callback) {
        cacheCallback = callback;
    }

    @Override
    public void setErrorCodeListener(ErrorCodeListener listener) {
        errorCodeListener = listener;
    }

    @Override
    public void setOnLiveSeiListener(OnLiveSeiListener listener) {
        liveSeiListener = listener;
    }

    @Override
    public void setHttpRequestListener(IKwaiHttpRequestListener listener, IKwaiHttpRequestListener.HttpRequestType type) {
        httpRequestListener = listener;
        httpRequestType = type;
    }
}
