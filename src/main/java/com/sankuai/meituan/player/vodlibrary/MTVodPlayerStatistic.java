/*
 * Collects per-play quality statistics for a VOD player and sends them through QosReporter. The
 * player feeds onPlayEvent, onNetStatus, updateDownloadInfo, onSeekStart, markPauseStart and
 * resumePlay, which update mutable timing, counter and rate fields. startPlayReport opens a play
 * session and reportPlayEnd closes it, sending durations and counts before resetStatistics clears
 * the per-play state. Most report methods capture a timestamp tag on the calling thread, then
 * queue a task on the shared static executor that merges getFloatMetrics and getStringTags with
 * event-specific values into one record. Several fields are written both on the caller's thread
 * and inside executor tasks, so a report carries whatever values are present when its task runs.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.uuid.GetUUID;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.mtliveqos.QosReporter;
import com.sankuai.meituan.mtliveqos.common.LiveConstant.MTLiveType;
import com.sankuai.meituan.mtliveqos.common.LiveConstant.MetricSource;
import com.sankuai.meituan.mtliveqos.statistic.StatisticRecord;
import com.sankuai.meituan.mtliveqos.utils.CpuUtils;
import com.sankuai.meituan.player.vodlibrary.preload.Preload;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;

/**
 * VOD上报指标项
 */
public class MTVodPlayerStatistic {

    /**
     * Static, so the value fetched by the most recent constructor call is shared by every
     * instance; it becomes part of each session id built by createSessionId.
     */
    public static String uuid;
    public Context appContext;
    public String abTestKey;
    public String abTestValue;
    public String businessPage;
    public String pageName;
    /**
     * Source of player type, position, duration, debug info and metrics; reportPlayEnd,
     * startPlayReport and reportPlayerStartEvent dereference it without a null check, so those
     * calls require a non-null player.
     */
    public Player player;

    //缓存一些信息正确上报
    public boolean reportedPlay = true;

    /**
     * Starts true so the first startPlayReport keeps the trace id built in the constructor;
     * startPlayReport then sets it false, so each later play gets a fresh trace id.
     */
    public boolean initialized = true;
    /**
     * Both ids are assigned inside executor tasks, so they stay null until the initTraceId and
     * initPlayerId tasks have run; getStringTags reports whatever value is present.
     */
    public volatile String traceId;
    public volatile String playerId;

    public long createTime;
    /**
     * Time the current URL was accepted by setVideoUrl; events 2013 and 3011 measure prepared and
     * render cost from it.
     */
    public long openTime;
    public long playEndTime;
    public long errorTime;
    /**
     * Non-zero while a pause or completion span is open; resumePlay and reportPlayEnd add the open
     * span to pauseDuration and clear it.
     */
    public long pauseStartTime;
    public long pauseDuration;    //总暂停时间
    /**
     * Start of the current freeze, meaningful only while frozenFlag is true.
     */
    public long freezeStartTime;
    /**
     * True between onSeekStart and event 2019; while set, buffering events are not counted as
     * freezes.
     */
    public boolean seekingFlag;
    // 拖动缓冲时间
    public long bufferingDuration;
    // 拖动开始时间
    public long lastPauseStart;
    // 拖动次数
    public long seekCount;
    // 拖动延时
    public long seekDuration;
    /**
     * Sum of closed freeze spans in ms, shown by getDebugInfo2 and cleared by resetStatistics.
     */
    public long totalFrozenTime;
    public boolean firstFrameShown;
    // 播放开始时间（startPlay）
    public long startTime;
    public long firstScreenTime;
    public boolean errorState = false;
    public int loopCount = 0;              // 循环播放次数
    /**
     * Number of the next freeze, starting at 1, so reportFrozenCount sends 1 for the first freeze
     * and toYesNo marks it YES; the number of freezes so far is frozenCount - 1.
     */
    public int frozenCount = 1;            // 卡顿次数
    public int playIndex = 1;
    public boolean frozenFlag;
    public volatile String url;
    public volatile String domain;
    public int videoWidth;
    public int videoHeight;
    public volatile String videoForm;
    public volatile String playerType;
    /**
     * Network-status values use -1 for not yet known, both initially and after resetCosts;
     * onNetStatus also writes -1 when a bundle key is missing or not numeric.
     */
    public float avDiff = -1;
    public float fps = -1;
    public float bitrate = -1;
    public float videoBitrate = -1;
    public float audioBitrate = -1;
    public float netSpeed = -1;
    /**
     * Entries of the form speed-position appended by updateDownloadInfo, created lazily and
     * cleared by resetStatistics; reportPlayEnd passes a snapshot array of it to
     * reportPlayDuration.
     */
    public List<String> downloadSpeedList;
    /**
     * Stays -1 until updateDownloadInfo sees a positive totalBytes; resetCosts sets it to 0.
     */
    public volatile long totalSize = -1;     // 视频总大小
    public volatile long cachedSize = -1;    // 缓存的视频大小
    public volatile String encodeType = "UNKNOWN";
    public String host = "UNKNOWN";
    public volatile String videoCodec;//使用的解码器名称

    /**
     * First-frame phase costs filled from player debug info by collectDebugInfo; -1 when a key is
     * missing or its value is not an Integer or Long.
     */
    public long dnsCost = -1;
    public long httpLinkCost = -1;
    public long openStreamCost = -1;
    public long parseStreamCost = -1;
    public long videoDecodeCost = -1;
    /**
     * Merged into every getStringTags result after the built-in tags, so a key here replaces a
     * built-in tag of the same name, except MTLIVE_VIDEO_IS_PREFETCH, which is written afterwards.
     */
    public Map<String, String> extraInfo;
    public boolean coldPlay = false;
    /**
     * Holds the largest progress seen from event 2005, so a loop back to zero does not lower it.
     */
    public long playProgressMs = 0;//最大播放时长
    public long downloadTotalSize = 0;//本次播放下载的总字节数
    public long bgDownloadTotalSize = 0;//处于后台期间，下载的总字节数
    /**
     * Cap on download-speed samples sent per play; it is 0 until the initSegmentCount task runs,
     * and while it is 0 no speed tag is sent.
     */
    public int segmentCount = 0;//最大采样点数量

    /**
     * Static, so every statistic instance shares it; field updates and all report building run in
     * tasks queued here.
     */
    public static final Executor executor = Jarvis.newSingleThreadExecutor("mtvod_stat");

    /**
     * Sent as MTLIVE_VIDEO_FORCE_USE_DECODER with start-play and error reports; it stays 0 unless
     * set from outside this class.
     */
    public volatile int forceDecoder = 0;//首开耗时上报指定的解码器类型

    /**
     * Requires a non-null context because getApplicationContext is called on it. The page name
     * comes from the activity found behind the context, the AB test pair from ABTestHelper, and
     * trace id, player id and segment count are filled later by executor tasks.
     */
    public MTVodPlayerStatistic(Context context, Player player, String businessName) {
        appContext = context.getApplicationContext();
        this.player = player;
        createTime = System.currentTimeMillis();
        this.businessPage = businessName;
        uuid = GetUUID.getInstance().getUUID(context);
        Activity activity = findActivity(context);
        pageName = getPageName(activity);
        Pair<String, String> testPair = ABTestHelper.getABTestPair();
        abTestKey = testPair.first;
        abTestValue = testPair.second;
        initTraceId();
        initPlayerId();
        initSegmentCount();
    }


    /**
     * Returns per-play state to its starting values after a play ends. frozenCount and
     * reconnectIndex go back to 1, not 0, because they number the next event. Video size and host
     * are cleared in an executor task, and resetCosts queues another task for rates and download
     * totals, so those fields change only when the tasks run.
     */
    public void resetStatistics() {
        firstFrameShown = false;
        frozenFlag = false;
        errorState = false;
        seekingFlag = false;
        coldPlay = false;
        firstScreenTime = 0;
        errorTime = 0;
        pauseStartTime = 0;
        pauseDuration = 0;
        playEndTime = 0;
        freezeStartTime = 0;
        seekDuration = 0;
        lastPauseStart = 0;
        totalFrozenTime = 0;
        loopCount = 0;
        reconnectIndex = 1;
        frozenCount = 1;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                videoHeight = 0;
                videoWidth = 0;
                host = "UNKNOWN";
            }
        });
        openTime = 0;
        startTime = 0;
        // The list is created lazily by updateDownloadInfo, so it can still be null here.
        if(downloadSpeedList != null){
            downloadSpeedList.clear();
        }
        resetCosts();
    }

    /**
     * Accepts only Integer or Long values; a null map, a missing key or any other type yields
     * defaultValue widened to long, e.g. a Double 12.0 with default -1 gives -1.
     */
    public final long getLongValue(Map<String, Object> debugInfo, String key, int defaultValue) {
        if (debugInfo == null) {
            return defaultValue;
        }
        Object obj = debugInfo.get(key);
        if(obj instanceof Integer){
            return (int) obj;
        }
        if(obj instanceof Long){
            return (long)obj;
        }
        return defaultValue;
    }

    /**
     * A null or empty URL leaves every field unchanged, including openTime and the previous url.
     */
    public void setVideoUrl(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        url = videoUrl;

        // Codec guess from the URL: a URL containing _h265 is tagged H265, all others H264;
        // collectDebugInfo can later switch the tag to H265 from the decoder description.
        if(videoUrl.contains("_h265")){
            setCodecType("H265");
        }else{
            setCodecType("H264");
        }
        updatePreloadSize();

        // Parsing failures are swallowed, so the domain keeps its previous value.
        try {
            Uri uri = Uri.parse(videoUrl);
            domain = uri.getHost();
        } catch (Throwable e) {

        }
        // Marks the start for the prepared and render cost events.
        openTime = System.currentTimeMillis();
        updateCdnHost(videoUrl);
    }

    /**
     * Reads player debug info in an executor task after the first frame, storing the decoder
     * description and the five first-frame phase costs that getCostMetrics later reports. A null
     * player skips the work, and any exception from the player leaves the fields as they were.
     */
    public void collectDebugInfo() {
        if (player == null) {//容错处理
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    try {
                        Map<String, Object> debugInfo = player.getDebugInfo();
                        if (debugInfo != null) {
                            Object videoDecType = debugInfo.get("DEBUG_INFO_VDEC_INFO");
                            if (videoDecType instanceof String) {
                                String description = videoDecType.toString();
                                // A description containing hevc switches the encode tag to H265;
                                // other descriptions leave it unchanged, so an earlier H265 is
                                // kept.
                                if(description.contains("hevc")){
                                    encodeType = "H265";
                                }
                                videoCodec = videoDecType.toString();
                            }
                            dnsCost = getLongValue(debugInfo, "DEBUG_INFO_FIRST_FRAME_DNS_COST", -1);
                            httpLinkCost = getLongValue(debugInfo, "DEBUG_INFO_FIRST_FRAME_HTTP_LINK_COST", -1);
                            openStreamCost = getLongValue(debugInfo, "DEBUG_INFO_FIRST_FRAME_OPEN_STREAM_COST", -1);
                            parseStreamCost = getLongValue(debugInfo, "DEBUG_INFO_FIRST_FRAME_PARSE_STREAM_COST", -1);
                            videoDecodeCost = getLongValue(debugInfo, "DEBUG_INFO_FIRST_FRAME_VIDEO_DECODE_COST", -1);
                        }
                    } catch (Throwable e) {

                    }
                }
            }
        });
    }

    /**
     * 上报默认的公共Tags
     * @return ，公共的tags集合
     */
    @NonNull
    public final Map<String, String> getCommonTags() {
        // Built on the calling thread before a report is queued, so common_time_millis records
        // when the event happened rather than when the executor task ran.
        Map<String, String> commonTags = new HashMap<>();
        long timeStemp = System.currentTimeMillis();
        commonTags.put("common_time_millis", String.valueOf(timeStemp));
        return commonTags;
    }

    public final String createSessionId() {
        // Produces ids such as vod_<uuid>_<businessPage>_<millis>_4821; the random suffix lies in
        // 0 to 9999, and it is the only part that separates two ids made in the same millisecond.
        return "vod_" + uuid + "_" + businessPage + "_" + System.currentTimeMillis() + "_" + new Random().nextInt(10000);
    }

    public void initPlayerId() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                playerId = createSessionId();
            }
        });
    }

    public void initTraceId() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                traceId = createSessionId();
            }
        });
    }

    /**
     * Unwraps only one ContextWrapper level: an Activity wrapped twice, or the application
     * context, yields null and the page name becomes UNKNOWN.
     */
    public final Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            Context tmpContext = ((ContextWrapper) context).getBaseContext();
            if (tmpContext instanceof Activity) {
                return (Activity) tmpContext;
            } else {
                return null;
            }
        }
        return null;
    }

    @NonNull
    public Map<String, Float> getCostMetrics() {
        Map<String, Float> costMap = new HashMap<>();
        costMap.put("MTLIVE_VIDEO_DNS_RESOLUTION_COST", (float) dnsCost);
        costMap.put("MTLIVE_VIDEO_HTTP_LINKAGE_COST", (float) httpLinkCost);
        costMap.put("MTLIVE_VIDEO_OPEN_STREAM_COST", (float) openStreamCost);
        costMap.put("MTLIVE_VIDEO_PARSING_STREAM_COST", (float) parseStreamCost);
        costMap.put("MTLIVE_VIDEO_VIDEO_DECODE_COST", (float) videoDecodeCost);
        try {

            Map commonInfo = player.getMetrics();
            if (commonInfo != null) {
                float bitrateValue = Float.parseFloat(commonInfo.get("COMMON_INFO_BITRATE").toString());
                float fpsValue = Float.parseFloat(commonInfo.get("COMMON_INFO_FPS").toString());
                costMap.put("MTLIVE_VIDEO_BITRATE", bitrateValue);
                costMap.put("MTLIVE_FPS", fpsValue);
            }
        } catch (Throwable e) {

        }
        return costMap;
    }


    /**
     * A null or empty videoUrl falls back to the current url field; resolution is formatted as
     * widthxheight, e.g. 1280x720.
     */
    public final StatisticRecord createStatisticInfo(String videoUrl) {
        StatisticRecord statisticInfo = new StatisticRecord();
        statisticInfo.liveType = MTLiveType.VOD;
        statisticInfo.metricSource = player == null ? MetricSource.UNKNOW : toMetricSource(player.getPlayerType());
        statisticInfo.timestamp = System.currentTimeMillis();
        statisticInfo.url = TextUtils.isEmpty(videoUrl) ? url : videoUrl;
        statisticInfo.resolution = videoWidth + "x" + videoHeight;
        return statisticInfo;
    }

    /**
     * Maps player type codes 1 to 4 to metric sources; any other code, including 0, maps to
     * UNKNOW.
     */
    public final MetricSource toMetricSource(int playerType) {
        switch (playerType) {
            case 1:
                return MetricSource.MT_VOD_PLAYER;
            case 2:
                return MetricSource.TX_VOD_PLAYER;
            case 3: //Android
                return MetricSource.ANDROID_VOD_PLAYER;
            case 4:
                return MetricSource.KS_VOD_PLAYER;
            default:
                return MetricSource.UNKNOW;
        }
    }

    /**
     * A page opened with an mrn_biz query parameter is named rn|biz|entry|component, e.g.
     * rn|a|b|null when mrn_component is absent; otherwise the activity class name is used, and
     * UNKNOWN when there is no activity.
     */
    public final String getPageName(Activity activity) {
        if (activity != null) {
            Uri uri = activity.getIntent().getData();
            if (uri != null) {
                String mrnBiz = uri.getQueryParameter("mrn_biz");
                if (TextUtils.isEmpty(mrnBiz)) {
                    return activity.getClass().getName();
                } else {
                    String mrnEntry = uri.getQueryParameter("mrn_entry");
                    String mrnComponent = uri.getQueryParameter("mrn_component");
                    return "rn|" + mrnBiz + "|" + mrnEntry + "|" + mrnComponent;
                }
            } else {
                return activity.getClass().getName();
            }

        } else {
            return "UNKNOWN";
        }
    }

    /**
     * Builds display strings from the current fields; a negative bitrate shows as 0.0, while fps
     * and netSpeed are printed as stored, including -1. The buffering entry shows frozenCount - 1
     * freezes and the total frozen time, e.g. 2,350ms after two freezes.
     */
    public Map<String, Object> getDebugInfo2() {
        Map<String, Object> map = new HashMap<>();
        float bitrateKbs = bitrate > 0 ? bitrate : 0.0f;
        map.put("DEBUG_INFO_METADATA", videoWidth + "*" + videoHeight + "," + bitrateKbs + "kbs," + fps + "fps");
        map.put("DEBUG_INFO_FIRST_SCREEN", firstScreenTime + "ms");
        map.put("DEBUG_INFO_DOWNLOAD_SPEED", netSpeed + "kB/s");
        map.put("DEBUG_INFO_SEEK_COST", seekDuration + "ms");
        map.put("DEBUG_INFO_BUFFERING", (frozenCount - 1) + "," + totalFrozenTime + "ms");
        // Bitrates are divided by 1000 before printing, so an unknown -1 shows as -0.001kbs.
        map.put("DEBUG_INFO_ADEC_INFO", " , ," + ((audioBitrate) / 1000f) + "kbs, hz, channel");
        map.put("DEBUG_INFO_VDEC_INFO", " , ," + ((videoBitrate) / 1000f) + "kbs");
        return map;
    }


    @NonNull
    public final Map<String, String> getStringTags() {
        Map<String, String> commonTags = new HashMap<>();

        // Values can be null, such as traceId before its task has run, and are put as they are.
        commonTags.put("MTLIVE_BUSINESS_PAGE", businessPage);
        commonTags.put("MTLIVE_VIDEO_PLAYER_TYPE", playerType);
        commonTags.put("MTLIVE_VIDEO_FORM", videoForm);
        commonTags.put("MTLIVE_VIDEO_ENCODE_TYPE", encodeType);
        commonTags.put("MTLIVE_TRACE_ID", traceId);
        commonTags.put("MTLIVE_VIDEO_PLAYER_ID", playerId);
        commonTags.put("MTLIVE_PAGE_NAME", pageName);
        commonTags.put("MTLIVE_ABTEST_KEY", abTestKey);
        commonTags.put("MTLIVE_ABTEST_VALUE", abTestValue);
        commonTags.put("MTLIVE_RESOLUTION", videoWidth + "x" + videoHeight);
        commonTags.put("MTLIVE_HOST", host);
        commonTags.put("MTLIVE_DOMAIN", domain);
        commonTags.put("MTPLAYER_VIDEO_CODEC", videoCodec);
        // 本地时间戳
        commonTags.put("MTLIVE_LOCAL_VOD_TIMESTAMP", String.valueOf(System.currentTimeMillis()));
        if (extraInfo != null) {
            commonTags.putAll(extraInfo);
        }
        // Written after extraInfo is merged, so this tag is always false whatever extraInfo holds.
        commonTags.put("MTLIVE_VIDEO_IS_PREFETCH", String.valueOf(false));
        return commonTags;
    }

    /**
     * CPU usage is sampled at the moment of the call, which for reports is inside the executor
     * task; sizes and rates are cast to float, so -1 markers are sent as -1.0.
     */
    public final Map<String, Float> getFloatMetrics() {
        Map<String, Float> fieldValue = new HashMap<>();
        fieldValue.put("MTLIVE_CPU_APP", CpuUtils.getAppCpuUsage());
        fieldValue.put("MTLIVE_CPU_SYS", CpuUtils.getSysCpuUsage());
        fieldValue.put("MTLIVE_FPS", fps);
        fieldValue.put("MTLIVE_VIDEO_BITRATE", videoBitrate);
        fieldValue.put("MTLIVE_AUDIO_BITRATE", audioBitrate);
        fieldValue.put("MTLIVE_AV_SPEED", netSpeed);
        fieldValue.put("MTLIVE_VIDEO_OUT_OF_DIFF_TIME", avDiff);
        fieldValue.put("MTLIVE_LOCAL_VOD_TIMESTAMP", (float) System.currentTimeMillis());
        fieldValue.put("MTLIVE_VIDEO_WIDTH", (float) videoWidth);
        fieldValue.put("MTLIVE_VIDEO_HEIGHT", (float) videoHeight);
        fieldValue.put("MTLIVE_VIDEO_CACHED_SIZE", (float) cachedSize);
        fieldValue.put("MTLIVE_VIDEO_TOTAL_SIZE", (float) totalSize);
        return fieldValue;
    }

    /**
     * Adds one download callback to the running totals. totalSize is replaced only by a positive
     * totalBytes. A positive downloadBytes is added to downloadTotalSize and, while the app is in
     * the background, also to bgDownloadTotalSize; with a positive timeCost it also yields a speed
     * sample. A null callback or a non-positive downloadBytes sets netSpeed to 0.
     */
    public void updateDownloadInfo(StatisticCallback statisticCallback) {
        if (statisticCallback != null) {
            //更新totalSize
            if (statisticCallback.totalBytes > 0) {
                totalSize = statisticCallback.totalBytes;
            }
        }
        if (statisticCallback != null && statisticCallback.downloadBytes > 0) {
            downloadTotalSize = downloadTotalSize + statisticCallback.downloadBytes;
            if (AppStateMonitor.getInstance().isBackground()) {
                bgDownloadTotalSize = bgDownloadTotalSize + statisticCallback.downloadBytes;
            }
            if (statisticCallback.timeCost > 0) {
                //计算下载速度
                long speed = statisticCallback.downloadBytes / statisticCallback.timeCost;
                netSpeed = speed;
                if (downloadSpeedList == null) {
                    downloadSpeedList = new ArrayList<>();
                }
                downloadSpeedList.add(speed + "-" + statisticCallback.position);
            }
        } else {
            netSpeed = 0;
        }

    }

    @SuppressWarnings("rawtypes")
    public final float toFloatValue(Object object, float defValue) {
        if (object instanceof Long) {
            return (long) object;
        } else if (object instanceof Integer) {
            return (int) object;
        } else if (object instanceof Float) {
            return (float) object;
        } else if (object instanceof Double) {
            return ((Double) object).floatValue();
        }
        return defValue;
    }

    /**
     * VOD时间耗时
     * @param eventId 事件
     * @param costMs   单位毫秒
     */
    public void reportEventCost(final int eventId, final long costMs) {
        // Sends the event id and its cost as float fields next to the usual metrics and tags,
        // reporting the current url field.
        final Map<String, String> commonTags = getCommonTags();
        executor.execute(new Runnable() {

            @Override
            public void run() {
                Map<String, Float> fieldValue = getFloatMetrics();
                fieldValue.put("MTVOD_EVENT_ID", (float) eventId);
                fieldValue.put("MTVOD_EVENT_COST", (float) costMs);
                StatisticRecord statisticInfo = createStatisticInfo(url);
                Map<String, String> tags = getStringTags();
                tags.putAll(commonTags);
                QosReporter.report(appContext,
                        statisticInfo,
                        fieldValue,
                        tags);
            }
        });
    }

    public void reportExtension(final Map<String,Object> map) {
        new StringBuilder().append("setExtensionInfo: ").append(map == null ? "null" : map.toString());

        // Captured before the null check so the timestamp reflects the call time.
        final Map<String, String> commonTags = getCommonTags();
        if (map == null) {
            return;

        }
        // isColdPlay is applied on the calling thread even when no report follows; the next
        // first-frame event consumes it.
        Object coldPlayObj = map.get("isColdPlay");
        if (coldPlayObj instanceof Boolean) {
            coldPlay = (boolean) coldPlayObj;
        }
        // Only a Boolean true under MTLIVE_NEED_REPORT sends a report; a missing key or the string
        // true does nothing further.
        Object needReportObj = map.get("MTLIVE_NEED_REPORT");
        boolean needReport = false;
        if (needReportObj instanceof Boolean) {
            needReport = (boolean) needReportObj;
        }
        if (!needReport) {
            return;
        }
        // The caller's map is read later inside the task, so it must not be changed after this
        // call.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Float> fieldValue = getFloatMetrics();
                Map<String, String> tags = getStringTags();
                tags.putAll(commonTags);
                // Entries overlay the default fields and tags: a numeric value goes into both, as
                // a float and as its string, so a Long MTLIVE_LOCAL_VOD_TIMESTAMP replaces that
                // key in both maps; strings become tags only; other types, such as the Boolean
                // MTLIVE_NEED_REPORT flag, are skipped.
                for (Map.Entry<String, Object> item : map.entrySet()) {
                    String name = item.getKey();
                    Object value = item.getValue();
                    if (name == null || value == null) {
                        continue;
                    }
                    if (isNumeric(value)) {
                        fieldValue.put(name, toFloatValue(value, -1));
                        tags.put(name, String.valueOf(value));
                    } else {
                        if (value instanceof String) {
                            try {
                                String tagValue = (String) value;
                                tags.put(item.getKey(), tagValue);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                StatisticRecord statisticInfo = createStatisticInfo(url);
                QosReporter.report(appContext,
                        statisticInfo,
                        fieldValue,
                        tags);
            }
        });
    }

    /**
     * 首帧
     * @param costMs   单位毫秒
     * @param videoUrl
     */
    public void reportFirstFrameDuration(final float costMs, final String videoUrl) {
        // Used after recovery in event 2004; the cost is sent under MTLIVE_VIDEO_LOOP_PLAY_COST.
        final Map<String, String> commonTags = getCommonTags();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Float> fieldValue = getFloatMetrics();
                fieldValue.put("MTLIVE_VIDEO_LOOP_PLAY_COST", costMs);
                StatisticRecord statisticInfo = createStatisticInfo(videoUrl);
                Map<String, String> tags = getStringTags();
                tags.putAll(commonTags);
                new StringBuilder().append("reportFirstFrameDuration: ").append(tags.toString());
                QosReporter.report(appContext,
                        statisticInfo,
                        fieldValue,
                        tags);
            }
        });
    }

    /**
     * 首开
     * @param costMs   单位毫秒
     * @param videoUrl
     */
    public void reportStartPlayCost(final float costMs, final String videoUrl, final boolean isColdPlay){
        // Phase costs come from getCostMetrics as they stand when this task runs; until
        // collectDebugInfo's task has stored them they are -1.
        final Map<String, String> commonTags = getCommonTags();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Float> fieldValue = getFloatMetrics();
                fieldValue.put("MTLIVE_VIDEO_START_PLAY_COST", costMs);
                fieldValue.put("MTLIVE_VIDEO_FORCE_USE_DECODER", (float) forceDecoder);
                fieldValue.putAll(getCostMetrics());
                StatisticRecord statisticInfo = createStatisticInfo(videoUrl);
                Map<String, String> tags = getStringTags();
                tags.putAll(commonTags);
                // Two bucket tags for the same cost, e.g. 150 ms gives From100To200ms and 100ms.
                tags.put("MTLIVE_VIDEO_START_PLAY_COST_LEVEL",toStartCostLevel(costMs));
                tags.put("MTLIVE_VIDEO_NOT_PLAY_COST_LEVEL",toNotPlayCostLevel(costMs));
                tags.put("MTLIVE_VIDEO_DECODER_NAME", videoCodec);
                tags.put("isColdPlay",String.valueOf(isColdPlay));
                new StringBuilder().append("reportFirstFrameDuration: ").append(tags.toString());
                QosReporter.report(appContext,
                        statisticInfo,
                        fieldValue,
                        tags);
            }
        });
    }

    /**
     * Source-only marker for parameters, with no members; it has no effect at run time.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    @Target(value = {ElementType.PARAMETER})
    public  @interface ErrType {
    }

    /**
     * 播放失败
     * @param errCode
     * @param videoUrl
     */
    public void reportPlayErrorCount(final int errCode, final String videoUrl) {
        final Map<String, String> commonTags = getCommonTags();
        // Chosen on the calling thread: 3 for an error after the first frame was shown, 1 for an
        // error before it; only the latter carries the first-frame phase costs.
        final float failedCount = firstFrameShown ? 3.0f : 1.0f;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Float> fieldValue = getFloatMetrics();
                fieldValue.put("MTLIVE_VIDEO_PLAY_FAILED_COUNT", failedCount);
                if (failedCount == 1.0f) {//如果是出错上报
                    fieldValue.putAll(getCostMetrics());
                }
                fieldValue.put("MT_VOD_PLAY_ERROR_CODE",(float)errCode);
                fieldValue.put("MTLIVE_VIDEO_FORCE_USE_DECODER", (float) forceDecoder);
                StatisticRecord statisticInfo = createStatisticInfo(videoUrl);
                Map<String, String> tags = getStringTags();
                tags.putAll(commonTags);
                tags.put("MTLIVE_VIDEO_DECODER_NAME", videoCodec);
                QosReporter.report(appContext,
                        statisticInfo,
                        fieldValue,
                        tags);
            }
        });
    }

    /**
     * Number of the next reconnect, starting at 1, so the first reconnect is tagged YES by
     * toYesNo; resetStatistics sets it back to 1.
     */
    public int reconnectIndex = 1;

    /**
     * 重连
     * @param count
     * @param videoUrl
     */
    public void reportReconnectCount(final int count, final int errCode, final String videoUrl) {
        // count is the reconnect number rather than a total, and errCode carries whatever
        // onPlayEvent read from EVT_ID.
        final Map<String, String> commonTags = getCommonTags();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Float> fieldValue = getFloatMetrics();
                fieldValue.put("MTLIVE_VIDEO_PLAY_RECONNECT_COUNT", (float) count);
                fieldValue.put("MT_VOD_PLAY_ERROR_CODE",(float)errCode);
                StatisticRecord statisticInfo = createStatisticInfo(videoUrl);
                Map<String, String> tags = getStringTags();
                tags.putAll(commonTags);
                tags.put("MTLIVE_VIDEO_PLAY_IS_FIRST_RECONNECT", toYesNo(count));
                new StringBuilder().append("reportPlayErrorCount: tag = ").append(tags.toString());
                QosReporter.report(appContext,
                        statisticInfo,
                        fieldValue,
                        tags);
            }
        });

    }

    /**
     * 卡顿次数
     * @param count
     * @param videoUrl
     */
    public void reportFrozenCount(final int count, final String videoUrl) {
        // count is the freeze number, so only the first freeze of a play gets
        // MTLIVE_VIDEO_PLAY_IS_FIRST_FROZEN set to YES.
        final Map<String, String> commonTags = getCommonTags();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Float> fieldValue = getFloatMetrics();
                fieldValue.put("MTLIVE_VIDEO_PLAY_FROZEN_COUNT", (float) count);
                StatisticRecord statisticInfo = createStatisticInfo(videoUrl);
                Map<String, String> tags = getStringTags();
                tags.putAll(commonTags);
                tags.put("MTLIVE_VIDEO_PLAY_IS_FIRST_FROZEN", toYesNo(count));
                new StringBuilder().append("reportVideoFrozenCount: tag").append(tags.toString());
                QosReporter.report(appContext,
                        statisticInfo,
                        fieldValue,
                        tags);
            }
        });

    }


    /**
     * 卡顿时长上报
     * @param duration
     * @param videoUrl
     */
    public void reportFrozenDuration(final float duration, final String videoUrl) {
        // duration is the ms from freeze start to the buffering-end event or to play end.
        final Map<String, String> commonTags = getCommonTags();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Float> fieldValue = getFloatMetrics();
                fieldValue.put("MTLIVE_VIDEO_PLAY_FROZEN_DURATION", duration);
                StatisticRecord statisticInfo = createStatisticInfo(videoUrl);
                Map<String, String> tags = getStringTags();
                tags.putAll(commonTags);
                QosReporter.report(appContext,
                        statisticInfo,
                        fieldValue,
                        tags);
            }
        });
    }


    /**
     * Sent for event 3011 with the ms since openTime.
     */
    public void reportRenderCost(final float costMs, final String videoUrl) {
        final Map<String, String> commonTags = getCommonTags();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Float> fieldValue = getFloatMetrics();
                fieldValue.put("MTLIVE_VIDEO_RENDER_COST", costMs);
                StatisticRecord statisticInfo = createStatisticInfo(videoUrl);
                Map<String, String> tags = getStringTags();
                tags.putAll(commonTags);
                new StringBuilder().append("reportVideoRenderCost: ").append(tags.toString());
                QosReporter.report(appContext,
                        statisticInfo,
                        fieldValue,
                        tags);
            }
        });
    }

    /**
     * Sent for event 2013 with the ms since openTime.
     */
    public void reportPreparedCost(final float costMs, final String videoUrl) {
        final Map<String, String> commonTags = getCommonTags();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Float> fieldValue = getFloatMetrics();
                fieldValue.put("MTLIVE_VIDEO_PREPARED_COST", costMs);
                StatisticRecord statisticInfo = createStatisticInfo(videoUrl);
                Map<String, String> tags = getStringTags();
                tags.putAll(commonTags);
                new StringBuilder().append("reportVideoPreparedCost: ").append(tags.toString());
                QosReporter.report(appContext,
                        statisticInfo,
                        fieldValue,
                        tags);

            }
        });
    }

    /**
     * 解码器创建失败
     * @param type
     * @param videoUrl
     */
    public void reportMediaCodecCreateFailed(final int type, final String videoUrl){
        // type is the code parsed from the message of event 10001.
        final Map<String, String> commonTags = getCommonTags();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Float> fieldValue = getFloatMetrics();
                fieldValue.put("MTLIVE_VIDEO_CREATE_MEDICCODEC_FAILED", (float) type);
                StatisticRecord statisticInfo = createStatisticInfo(videoUrl);
                Map<String, String> tags = getStringTags();
                tags.putAll(commonTags);
                QosReporter.report(appContext,
                        statisticInfo,
                        fieldValue,
                        tags);
            }
        });

    }

    /**
     * Clears rates and sizes inside an executor task: rates and cachedSize return to -1, while
     * totalSize, download totals, buffering time, seek count and progress return to 0.
     */
    public void resetCosts() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fps = -1;
                videoBitrate = -1;
                audioBitrate = -1;
                netSpeed = -1;
                bitrate = -1;
                playProgressMs = 0;
                cachedSize = -1;
                downloadTotalSize = 0;
                bgDownloadTotalSize = 0;
                totalSize = 0;
                bufferingDuration = 0;
                seekCount = 0;
            }
        });
    }

    /**
     * Stored by reference and read by getStringTags inside report tasks, so later changes to the
     * map show up in later reports.
     */
    public void setExtraInfo(Map<String, String> extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * 上报首开事件
     */
    public void reportPlayerStartEvent() {
        Map<String,Object> map = new HashMap<>();
        map.put("MTLIVE_NEED_REPORT",true);
        map.put("MTLIVE_LOCAL_VOD_TIMESTAMP",System.currentTimeMillis());
        // With player type 1 the format gives 02000101014, parsed as 2000101014; a player type of
        // 100 or more adds a digit, and the 12-digit value no longer fits an int, so parseInt
        // throws.
        String eventIdStr = String.format(Locale.US,"%06d%02d%02d%01d", 20001, 1,
                player.getPlayerType(), 4);
        map.put("MTLIVE_VOD_EVENT",Integer.parseInt(eventIdStr));
        reportExtension(map);
    }

    /**
     * 更新播放网络状态信息
     * @param bundle
     */
    public void onNetStatus(Player player, Bundle bundle) {
        String.format("[NET_STATUS] player:%s   param:%s", player.toString(), bundle.toString());
        try {
            // Each value falls back to -1 when its key is missing or not a number.
            avDiff = toFloatValue(bundle.get("AVDIFF"), -1);
            fps = toFloatValue(bundle.get("VIDEO_FPS"), -1);
            bitrate = toFloatValue(bundle.get("BITRATE"), -1);
            videoBitrate = toFloatValue(bundle.get("VIDEO_BITRATE"), -1);
            audioBitrate = toFloatValue(bundle.get("AUDIO_BITRATE"), -1);
            //播放器类型4不更新网速
            if (this.player != null && this.player.getPlayerType() != 4) {
                netSpeed = toFloatValue(bundle.get("NET_SPEED"), -1);
            }
            // A missing width or height becomes -1, giving a resolution tag such as -1x-1.
            videoWidth = (int) toFloatValue(bundle.get("VIDEO_WIDTH"), -1);
            videoHeight = (int) toFloatValue(bundle.get("VIDEO_HEIGHT"), -1);
            playerType = toMetricSource(player.getPlayerType()).getName();
        } catch (Throwable e) {

        }
    }

    /**
     * 播放结束
     */
    public void reportPlayEnd() {
        long curTime = System.currentTimeMillis();
        // A recorded playEndTime takes precedence over now as the end of the play span.
        curTime = playEndTime > 0 ? playEndTime : curTime;

        // Marks the session closed so the next startPlayReport does not report it again.
        reportedPlay = true;
        // An open freeze is closed at play end under the same conditions as event 2014.
        if (frozenFlag && firstFrameShown && !seekingFlag) {

            reportFrozenDuration(System.currentTimeMillis() - freezeStartTime, url);
            frozenFlag = false;
            totalFrozenTime = totalFrozenTime + (System.currentTimeMillis() - freezeStartTime);
            new StringBuilder().append("lp_load: ").append(freezeStartTime).append(":")
                    .append(System.currentTimeMillis()).append("==").append(totalFrozenTime);

        }
        // Position-based time counts completed loops: position 3000 ms with two loops of a 10000
        // ms video gives 23000 ms.
        int playTime = (int) (player.getPosition() + (loopCount * player.getDuration()));
        // Open pause and seek spans are closed at curTime so they can be subtracted from
        // totalTime.
        if (pauseStartTime > 0) {
            pauseDuration = pauseDuration + (curTime - pauseStartTime);
            pauseStartTime = 0;
        }

        if (lastPauseStart > 0) {

            bufferingDuration = bufferingDuration + (curTime - lastPauseStart);
            seekDuration = curTime - lastPauseStart;
            lastPauseStart = 0;
        }
        // Wall-clock play time minus pauses and seek buffering: 60000 ms since start, 10000 paused
        // and 5000 buffering give 45000; 0 when no start time was recorded.
        int totalTime = (int) (startTime > 0 ? ((curTime - startTime) - pauseDuration - bufferingDuration) : 0);
        // Durations are sent only if either measure is positive, while the play count below is
        // sent every time.
        if (playTime > 0 || totalTime > 0) {
            List<String> hisSpeedList = downloadSpeedList;
            // Copied to an array because resetStatistics clears the list right after, before the
            // queued report runs.
            String[] hisSpeedArray = hisSpeedList == null ? null : hisSpeedList.toArray(new String[0]);
            reportPlayDuration(totalTime, playTime, url, hisSpeedArray, playProgressMs);
        }
        // loopCount counts restarts, so one uninterrupted play reports 1.
        reportPlayCount(loopCount + 1, url);
        resetStatistics();
    }

    synchronized public void markPauseStart() {
        // Opens a pause span that resumePlay or reportPlayEnd later adds to pauseDuration.
        pauseStartTime = System.currentTimeMillis();
    }

    /**
     * VOD事件消息分发
     * @param player
     * @param event
     * @param bundle
     */
    public void onPlayEvent(final Player player, final int event, final Bundle bundle) {
        String eventName = "";
        if (event != 2005) {
            String.format("[PLAY_EVENT] player:%s event: %d-%s  param:%s", player.toString(), event, eventName, bundle.toString());
        }

        // Negative event codes are errors, reported with the event code itself as the error code.
        if (event < 0) {
            //播放错误，直接上报
            reportPlayErrorCount(event, url);

        } else {
            switch (event) {
                case 2013:

                    // Prepared cost runs from openTime, set when setVideoUrl last accepted a URL.
                    reportPreparedCost(System.currentTimeMillis() - openTime, url);

                    break;
                case 3011:

                    reportRenderCost(System.currentTimeMillis() - openTime, url);
                    break;

                //首屏事件
                case 2003:
                    // First frame: the start cost runs from startTime, set by startPlayReport, to
                    // now.
                    long now = System.currentTimeMillis();
                    long firstFrameCost = now - startTime;
                    // Phase costs are gathered in their own task so they can accompany the
                    // start-cost and error reports.
                    collectDebugInfo();
                    // A pending cold-play flag is consumed here, so only the first frame after it
                    // was set reports isColdPlay true.
                    if (coldPlay) {
                        coldPlay = false;
                        reportStartPlayCost(firstFrameCost, url, true);
                    } else {
                        reportStartPlayCost(firstFrameCost, url, coldPlay);
                    }
                    firstFrameShown = true;
                    firstScreenTime = now - startTime;
                    break;

                //播放开始
                case 2004:
                    // Applies only after event 6001: the time from that event to playback resuming
                    // is reported, and the first frame counts as shown again.
                    if (errorState) {
                        errorState = false;
                        firstFrameShown = true;
                        reportFirstFrameDuration(System.currentTimeMillis() - errorTime, url);
                    }
                    break;

                //播放结束
                case 2006:
                    // Completion is treated as a pause start until playback resumes or the play
                    // ends.
                    pauseStartTime = System.currentTimeMillis();
                    break;
                //缓存开始
                case 2007:
                    // Buffering counts as a freeze only after the first frame and outside a seek;
                    // the freeze number is reported before it is incremented.
                    if (firstFrameShown && !seekingFlag) {
                        frozenFlag = true;
                        freezeStartTime = System.currentTimeMillis();
                        reportFrozenCount(frozenCount, url);
                        frozenCount = frozenCount + 1;

                    }
                    break;
                //缓存结束
                case 2014:
                    // Closes the freeze opened by 2007; the duration is also written back into the
                    // bundle under EVT_PARAM1 for the caller.
                    if (frozenFlag && firstFrameShown && !seekingFlag) {
                        long lp_load = System.currentTimeMillis() - freezeStartTime;
                        reportFrozenDuration(lp_load, url);
                        bundle.putLong("EVT_PARAM1", lp_load);
                        frozenFlag = false;
                        totalFrozenTime = totalFrozenTime + (System.currentTimeMillis() - freezeStartTime);
                    }
                    break;

                //播放进度
                case 2005:
                    if (bundle != null) {
                        try {
                            // A missing key gives 0, which never lowers the stored maximum.
                            long nowplayProgressMs = bundle.getInt("EVT_PLAY_PROGRESS_MS", 0);
                            //因为循环播放，一场播放后，进度就会重置为零
                            playProgressMs = nowplayProgressMs > playProgressMs ? nowplayProgressMs : playProgressMs;

                        } catch (Throwable e) {

                        }
                    }
                    break;
                case 2009:
                    //1.更新videoWidth与videoHeight
                    try {
                        // EVT_MSG must read widthxheight, e.g. 1280x720; any other format throws
                        // and the size is left unchanged.
                        String msg = bundle.getString("EVT_MSG");
                        if (msg != null) {
                            String[] size = msg.split("x");
                            int width = Integer.parseInt(size[0]);
                            int height = Integer.parseInt(size[1]);
                            videoWidth = width;
                            videoHeight = height;
                        }

                    } catch (Throwable e) {

                    }

                    break;
                case 6001:
                    // Clears the first-frame flag and starts the interval that event 2004 reports,
                    // counting one more loop.
                    firstFrameShown = false;
                    errorState = true;
                    errorTime = System.currentTimeMillis();
                    loopCount = loopCount + 1;
                    break;

                //拖动缓冲结束，统计拖动耗时
                case 2019:
                    // Ends the seek begun in onSeekStart, adding its span to bufferingDuration and
                    // keeping the last span as seekDuration.
                    if (lastPauseStart > 0) {
                        seekingFlag = false;
                        bufferingDuration = bufferingDuration + (System.currentTimeMillis() - lastPauseStart);
                        seekDuration= System.currentTimeMillis() - lastPauseStart;
                        lastPauseStart = 0;
                    }
                    break;

                case 2103:
                    int count = 0;
                    try {
                        // EVT_ID is sent as the error code; a missing bundle or key leaves it 0.
                        count = bundle.getInt("EVT_ID");
                    } catch (Throwable e) {

                    }
                    // The running reconnectIndex is reported as the count, not a value from the
                    // bundle.
                    reportReconnectCount(reconnectIndex, count, url);
                    reconnectIndex = reconnectIndex + 1;
                    break;
                case 10001:
                    try {
                        // A missing or non-numeric message throws and no report is sent.
                        String msg = bundle.getString("EVT_MSG");
                        int code = Integer.parseInt(msg);
                        reportMediaCodecCreateFailed(code, url);
                    } catch (Throwable e) {

                    }

                break;
                default:
                    break;
            }
        }
    }

    /**
     * 恢复播放
     */
    synchronized public void resumePlay() {
        // Closes any open pause; if no play has started since the last reset, this also opens a
        // new play session with the current url.
        long curTime = System.currentTimeMillis();
        if (pauseStartTime > 0) {
            pauseDuration = pauseDuration + (curTime - pauseStartTime);
            pauseStartTime = 0;
        }
        if (startTime <= 0) {
            startPlayReport(url);
        }
    }

    /**
     * 开始拖动
     */
    public void onSeekStart() {
        //开始拖动
        seekingFlag = true;
        // Seek start time; event 2019 or reportPlayEnd turns the span into seek buffering time.
        lastPauseStart = System.currentTimeMillis();
        seekCount += 1;
    }

    /**
     * 开始播放点
     * @param videoUrl
     */
    public void startPlayReport(final String videoUrl) {
        // reportedPlay is false only between a start and its reportPlayEnd, so a session still
        // open from an earlier start is closed and reported first; it starts true, so the first
        // call reports nothing.
        if (!reportedPlay) {
            reportPlayEnd();
        }

        // The constructor already created a trace id, so a new one is made only from the second
        // play onward.
        if (!initialized) {
            initTraceId();
        }
        initialized = false;
        // Runs before startTime is set and the total count is reported so url is current; with an
        // empty videoUrl the previous url is reported.
        setVideoUrl(videoUrl);
        startTime = System.currentTimeMillis();
        reportedPlay = false;
        reportTotalPlayCount(url);
        //VOD事件
        Map<String,Object> map = new HashMap<>();
        map.put("MTLIVE_NEED_REPORT",true);
        map.put("MTLIVE_LOCAL_VOD_TIMESTAMP",System.currentTimeMillis());
        // With player type 2 the id string is 02000201024, parsed as 2000201024.
        String eventIdStr = String.format(Locale.US,"%06d%02d%02d%01d", 20002, 1,
                player.getPlayerType(), 4);
        map.put("MTLIVE_VOD_EVENT",Integer.parseInt(eventIdStr));
        reportExtension(map);
    }

    /**
     * count is loopCount + 1 at play end.
     */
    public void reportPlayCount(final int count, final String videoUrl) {
        final Map<String, String> commonTags = getCommonTags();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Float> fieldValue = getFloatMetrics();
                fieldValue.put("MTLIVE_VIDEO_PLAY_COUNT", (float) count);
                StatisticRecord statisticInfo = createStatisticInfo(videoUrl);
                Map<String, String> tags = getStringTags();
                tags.putAll(commonTags);
                QosReporter.report(appContext,
                        statisticInfo,
                        fieldValue,
                        tags);
            }
        });

    }

    /**
     * 总播放次数
     * @param videoUrl
     */
    public void reportTotalPlayCount(final String videoUrl) {
        final Map<String, String> commonTags = getCommonTags();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Float> fieldValue = getFloatMetrics();
                fieldValue.put("MTLIVE_VIDEO_PLAY_TOTAL_COUNT", 1f);
                StatisticRecord statisticInfo = createStatisticInfo(videoUrl);
                Map<String, String> tags = getStringTags();
                tags.putAll(commonTags);
                QosReporter.report(appContext,
                        statisticInfo,
                        fieldValue,
                        tags);
            }
        });

    }

    /**
     * Sends a log entry with only the count and business id as tags and no metrics; String.valueOf
     * turns a null businessId into the text null.
     */
    public void reportPlayerCount(final Context context, final int times, final String businessId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> tags = new HashMap<>();
                tags.put("MTVodPlayer-PlayerCount", String.valueOf(times));
                tags.put("BUSINESS_ID", String.valueOf(businessId));
                QosReporter.reportLog(context,
                        tags,
                        "MTVodPlayer-PlayerCount");
            }
        });

    }

    /**
     * vod 播放时间
     * @param playDuration
     * @param playDurationOld
     * @param videoUrl
     * @param downloadSpeedArray
     * @param maxPlayDuration
     */
    public void reportPlayDuration(final int playDuration, final int playDurationOld,
                                   final String videoUrl, final String[] downloadSpeedArray, final long maxPlayDuration) {
        // Download totals, seek count and seek buffering are read from the fields when the task
        // runs, not captured at the call.
        final Map<String, String> commonTags = getCommonTags();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Float> fieldValue = getFloatMetrics();
                fieldValue.put("MTLIVE_VIDEO_PLAY_DURATION", (float) playDuration);
                fieldValue.put("MTLIVE_VIDEO_PLAY_DURATION_OLD", (float) playDurationOld);
                fieldValue.put("MTLIVE_VIDEO_DOWNLOAD_TOTAL_SIZE", (float) downloadTotalSize);
                fieldValue.put("MTLIVE_VIDEO_BG_DOWNLOAD_TOTAL_SIZE", (float) bgDownloadTotalSize);
                fieldValue.put("MTLIVE_VIDEO_MAX_PLAY_DURATION", (float) maxPlayDuration);
                fieldValue.put("MTLIVE_SEEK_COUNT",(float)seekCount);
                fieldValue.put("MTLIVE_SEEK_DURATION", (float) bufferingDuration);
                StatisticRecord statisticInfo = createStatisticInfo(videoUrl);
                Map<String, String> tags = getStringTags();
                tags.putAll(commonTags);
                // Speed samples are joined with commas and sent only when segmentCount is
                // positive.
                if (downloadSpeedArray != null && downloadSpeedArray.length > 0) {
                    if (segmentCount > 0) {
                        String speedStr = "";
                        if (downloadSpeedArray.length > segmentCount) {
                            //采样点超出上限时按比例抽取
                            float percent = downloadSpeedArray.length * 1f / segmentCount;
                            for (int i = 0; i < segmentCount; i++) {
                                int index = (int) (i * percent);
                                if (index < downloadSpeedArray.length) {
                                    speedStr = TextUtils.isEmpty(speedStr) ? downloadSpeedArray[index] : speedStr + "," + downloadSpeedArray[index];
                                } else {
                                    //超出数组长度，结束
                                    break;
                                }
                            }
                        } else {
                            // At or under the cap every sample is sent in its recorded order.
                            int total = downloadSpeedArray.length;
                            for (int i = 0; i < total; i++) {
                                String speed = downloadSpeedArray[i];
                                speedStr = TextUtils.isEmpty(speedStr) ? speed : speedStr + "," + speed;
                            }
                        }
                        tags.put("MTLIVE_VIDEO_DOWNLOAD_SPEED", speedStr);
                    }
                }
                QosReporter.report(appContext,
                        statisticInfo,
                        fieldValue,
                        tags);
            }
        });
    }

    /**
     * 获取下载速度最多上报的采样点数量
     */
    public void initSegmentCount() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Read once per instance; reportPlayDuration uses it as the sample cap.
                segmentCount = VodEngineRegistry.getInstance().getDownloadInfoReportCount();
            }
        });
    }

    /**
     * 更新cdn域名类型
     */
    public void updateCdnHost(String url) {
        // Classifies the URL by host substring inside a task; a URL matching none keeps the
        // previous host, which resetStatistics returns to UNKNOWN.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (url.contains("vod-tx.cdn.example") || url.contains("vod.cdn.example")) {
                    host = "TX-CLOUD";
                } else if (url.contains("vod-ks.cdn.example")) {
                    host = "KS-CLOUD";
                }else if(url.contains("vod-kuai.cdn.example")){
                    host = "KUAI-CLOUD";
                }else if(url.contains("vod-hw.cdn.example")){
                    host = "HW-CLOUD";
                }
            }
        });

    }

    /**
     * encodeType is written inside a task, so tags built before the task runs still carry the
     * earlier value.
     */
    public void setCodecType(final String type) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                encodeType = type;
            }
        });
    }

    public void updatePreloadSize() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Uses the url field as it stands when the task runs; a null preload leaves
                // cachedSize unchanged.
                Preload mediaPreload = VodPlayerFactory
                        .createVodPreload(appContext, businessPage);
                if (mediaPreload != null) {
                    cachedSize = mediaPreload.getCachedSize(url);
                }
            }
        });
    }

    /**
     * Upper bounds are inclusive: 100 gives LessThan100ms, 1000 gives From200To1000ms and 1000.5
     * gives MoreThan1000ms.
     */
    public final String toStartCostLevel(float costMs) {
        if (costMs <= 100) {
            return "LessThan100ms";
        } else if (costMs <= 200) {
            return "From100To200ms";
        } else if (costMs <= 1000) {
            return "From200To1000ms";
        }
        return "MoreThan1000ms";
    }

    /**
     * Each label names the lower bound of its range: 1500 ms gives 1000ms, 25000 gives 20000ms,
     * and anything up to 100 gives OTHER.
     */
    public final String toNotPlayCostLevel(float costMs) {
        if (costMs <= 100) {
            return "OTHER";
        } else if (costMs <= 200) {
            return "100ms";
        } else if (costMs <= 1000) {
            return "200ms";
        } else if (costMs <= 2000) {
            return "1000ms";
        } else if (costMs <= 5000) {
            return "2000ms";
        } else if (costMs <= 10000) {
            return "5000ms";
        }else if(costMs <= 20000) {
            return "10000ms";
        }
        return "20000ms";
    }

    public final String toYesNo(int curTimes) {
        // Only exactly 1 is YES, marking the first freeze or first reconnect of a play.
        return curTimes == 1 ? "YES" : "NO";
    }

    /**
     * Checks the same four types toFloatValue converts; reportExtension uses it to decide whether
     * a value also becomes a metric field.
     */
    public final boolean isNumeric(Object object){
        if(object instanceof Long || object instanceof Integer
                || object instanceof Float || object instanceof Double){
            return true;
        }
        return false;
    }
}
