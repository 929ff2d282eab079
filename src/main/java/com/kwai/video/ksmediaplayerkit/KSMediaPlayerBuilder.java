/*
 * Collects playback options for one player in two places: public fields that are passed along with
 * this builder to KSMediaPlayerImpl, and an inner WaynePlayerBuilder that most setters forward to
 * at once. Each setter returns this so calls can be chained, and build hands both to
 * KSMediaPlayerImpl, wrapping any construction failure in KSMediaPlayerException. The danmaku mask
 * setters have no effect until SecurityStatus reports Wayne initialized. The URL, URL list and
 * manifest setters all feed the same Wayne setDataSource call.
 */
package com.kwai.video.ksmediaplayerkit;

import android.content.Context;
import android.support.annotation.Keep;

import com.kwai.video.ksmediaplayeradapter.model.KSPlayTokenSource;
import com.kwai.video.ksmediaplayerkit.config.PlayBufferConfig;
import com.kwai.video.ksmediaplayerkit.danmaku.KSMediaMaskRender;
import com.kwai.video.ksmediaplayerkit.danmaku.KSMediaRenderType;
import com.kwai.video.player.PlayerLibraryLoader;
import com.kwai.video.wayne.player.builder.WaynePlayerBuilder;
import com.kwai.video.wayne.player.danmakumask.DanmakuMaskDataType;
import com.kwai.video.wayne.player.datasource.DataSource;
import com.kwai.video.wayne.player.datasource.ManifestDataSource;
import com.kwai.video.wayne.player.datasource.UrlDataSource;
import com.kwai.video.wayne.player.datasource.UrlListDataSource;

import java.util.List;
import java.util.Map;

public class KSMediaPlayerBuilder {
    /**
     * Receives forwarded options as they are set; options kept only in the public fields below are
     * not forwarded here and reach the player through this builder object.
     */
    private WaynePlayerBuilder playerBuilder;
    public Context context;
    public String videoId;
    public int playerType;
    public float frameRate;
    public KSMediaRenderType videoRenderType;
    public KSMediaRenderType maskRenderType;
    public int stereoType;
    public boolean danmakuMaskEnabled;
    public String videoQualityType;
    public String kwaiManifestPlayQualityType;
    public int kwaiManifestRepId;
    public int manifestMode;
    public boolean frameRenderEnabled;
    public KSPlayTokenSource playTokenSource;
    public int forceDecodeType;
    public String[] subtitles;
    public int subtitleIndex;

    @Keep
    public KSMediaPlayerBuilder(Context context) {
        // Player type starts at 1, the value setPlayerType treats as the non-system player, but
        // the Wayne builder is not told about it until setPlayerType runs.
        this.playerType = 1;
        this.maskRenderType = KSMediaRenderType.TYPE_OTHER;
        this.videoRenderType = KSMediaRenderType.TYPE_OTHER;
        this.manifestMode = 0;
        this.frameRenderEnabled = true;
        this.stereoType = 0;
        this.forceDecodeType = 0;
        this.playerBuilder = new WaynePlayerBuilder("");
        this.playerBuilder.setBizType("tob");
        // Copies the HW-dec play scene flag as it stands now; a later config update does not reach
        // this builder unless setForceDecodeType(1) is called.
        this.playerBuilder.setHwDecPlayScene(SecurityStatus.enableHwDecPlayScene);
        this.context = context;
    }

    @Keep
    public IKSMediaPlayer build() throws KSMediaPlayerException {
        try {
            // Each call creates a new player from the builder's current state.
            return new KSMediaPlayerImpl(this, playerBuilder);
        } catch (Exception e) {
            // Any exception, checked or runtime, is printed and rethrown wrapped, so callers need
            // only catch KSMediaPlayerException.
            e.printStackTrace();
            throw new KSMediaPlayerException(e);
        }
    }

    @Keep
    public KSMediaPlayerBuilder enableDanmakuMask(boolean enabled) {
        // Ignored until Wayne has initialized; the field and the Wayne setting change together so
        // they stay in step.
        if (SecurityStatus.isEnabled()) {
            this.danmakuMaskEnabled = enabled;
            this.playerBuilder.setEnableDanmakuMask(enabled);
        }
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setDanmakuMaskRender(KSMediaMaskRender mask) {
        // Null masks and calls made before initialization are dropped silently; the mask's path
        // data is passed as transform-path data.
        if (SecurityStatus.isEnabled() && mask != null) {
            this.playerBuilder.setDanmakuMaskData(DanmakuMaskDataType.TYPE_TRANSFORM_PATH_DATA, mask.pathData);
        }
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setDataSource(String url) {
        // URLs that HlsUrlUtils recognises as m3u8 get source type 2, all others get type 1.
        int sourceType = (com.kwai.video.ksmediaplayerkit.Utils.HlsUrlUtils.isM3u8(url) ? 2 : 1);
        this.playerBuilder.setDataSource(new UrlDataSource(url, sourceType));
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setForceDecodeType(int decodeType) {
        this.forceDecodeType = decodeType;
        // A request of 2 maps to Wayne decoder type 4, and 1 maps to decoder type 3 while also
        // reapplying the current HW-dec play scene flag; any other value is stored but leaves the
        // Wayne decoder setting as it was.
        if (this.forceDecodeType == 2) {
            this.playerBuilder.setDecoderType(4);
        }
        if (this.forceDecodeType == 1) {
            this.playerBuilder.setDecoderType(3);
            this.playerBuilder.setHwDecPlayScene(SecurityStatus.enableHwDecPlayScene);
        }
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setKwaiManifest(String kwaiManifest) {
        // Switches manifestMode to 1; no setter shown sets it back to 0, so a URL source set
        // afterwards keeps manifestMode at 1.
        this.manifestMode = 1;
        ManifestDataSource dataSource = new ManifestDataSource(kwaiManifest);
        this.playerBuilder.setDataSource(dataSource);
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setPlayBufferConfig(PlayBufferConfig config) {
        // config must be non-null, since toString is called on it first.
        new StringBuilder("setPlayBufferConfig::").append(config.toString());
        // Only positive values are applied; a positive BSP buffer time also switches the buffer
        // strategy to 1, while 0 leaves Wayne's existing strategy and limit untouched.
        if (config.maxBufferTimeBspMs > 0) {
            this.playerBuilder.setBufferStrategy(1);
            this.playerBuilder.setMaxBufferTimeBspMs(config.maxBufferTimeBspMs);
        }
        if (config.maxBufferDurationMs > 0) {
            this.playerBuilder.setMaxBufferDurationMs(config.maxBufferDurationMs);
        }
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setPlayerType(int playerType) {
        this.playerType = playerType;
        // The Wayne player is used only when type 1 is requested and the native player library has
        // loaded; any other type, or type 1 without the library, selects the system player. The
        // field keeps the requested type even when the system player is chosen.
        if (playerType == 1 && PlayerLibraryLoader.isLoaded()) {
            this.playerBuilder.setUseSystemPlayer(false);
        } else {
            this.playerBuilder.setUseSystemPlayer(true);
        }
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setSubtitle(String[] list, int index) {
        // Stored as given: the array is not copied and the index is not checked against its
        // length.
        this.subtitles = list;
        this.subtitleIndex = index;
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setDataSource(String url, String ksStreamFeatureExt) {
        // Always uses source type 1, without the m3u8 check made by the single-argument overload,
        // and attaches the stream feature extension to that source.
        DataSource source = new UrlDataSource(url, 1);
        source.setStreamFeatureExt(ksStreamFeatureExt);
        this.playerBuilder.setDataSource(source);
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setDataSource(List<String> urls) {
        // The whole list is passed as one source of type 1, with no m3u8 check.
        this.playerBuilder.setDataSource(new UrlListDataSource(urls, 1));
        return this;
    }

    public KSMediaPlayerBuilder setFrameRenderEnabled(boolean enabled) {
        this.frameRenderEnabled = enabled;
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder enableFirstFrameRender(boolean enabled) {
        this.playerBuilder.setEnableFirstFrameRender(enabled);
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder seekAtStart(long seekAtStart) {
        this.playerBuilder.setSeekAtStart(seekAtStart);
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setDisableLocalCache(boolean disableLocalCache) {
        this.playerBuilder.setDisableLocalCache(disableLocalCache);
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setEnableAdjustRateVoice(boolean enableAdjustRateVoice) {
        this.playerBuilder.setEnableAdjustRateVoice(enableAdjustRateVoice);
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setExtraHeaders(Map<String, String> extraHeaders) {
        this.playerBuilder.setExtraHeaders(extraHeaders);
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setFrameRate(float frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    @Keep
    @Deprecated
    public KSMediaPlayerBuilder setKwaiManifestPlayQualityType(String kwaiManifestPlayQualityType) {
        this.kwaiManifestPlayQualityType = kwaiManifestPlayQualityType;
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setKwaiManifestRepId(int repId) {
        this.kwaiManifestRepId = repId;
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setMaskRenderType(KSMediaRenderType renderType) {
        this.maskRenderType = renderType;
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setPlayFromHistory(boolean playFromHistory) {
        this.playerBuilder.setPlayFromHistory(playFromHistory);
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setPlayTokenSource(KSPlayTokenSource ksPlayTokenSource) {
        this.playTokenSource = ksPlayTokenSource;
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setStartOnPrepared(boolean startOnPrepared) {
        // Only true has an effect; false leaves the start play type at whatever it already was
        // rather than switching it back.
        if (startOnPrepared) {
            this.playerBuilder.setStartPlayType(WaynePlayerBuilder.START_PLAY_TYPE_AUTO);
        }
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setStereoType(@KSMediaPlayerConstants.StereoType int stereoType) {
        this.stereoType = stereoType;
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setUseMediaCodecDummySurface(boolean useMediaCodecDummySurface) {
        this.playerBuilder.setUseMediaCodecDummySurface(useMediaCodecDummySurface);
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setUseMediaCodecOesSurface(boolean useMediaCodecOesSurface) {
        this.playerBuilder.setUseMediaCodecOesSurface(useMediaCodecOesSurface);
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setVideoQualityType(String videoQualityType) {
        this.videoQualityType = videoQualityType;
        return this;
    }

    @Keep
    public KSMediaPlayerBuilder setVideoRenderType(KSMediaRenderType renderType) {
        this.videoRenderType = renderType;
        return this;
    }
}
