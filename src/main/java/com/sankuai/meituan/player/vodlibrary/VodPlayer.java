/*
 * VodPlayer wraps another Player and forwards every playback call to it, first logging the call
 * and feeding an MTVodPlayerStatistic that tracks the session. The constructor stores the bus and
 * delegate, applies the config with this wrapper set as the player, then builds the statistic and
 * reports a start event and the live instance count. prepare and startVodPlay record the URL. That
 * URL is later stamped onto every play event and onto the debug info. setPlayerListener puts a
 * wrapping listener on the delegate, so events reach the statistic and the caller together.
 * release lowers the static instance count that construction raised.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Debug;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtliveqos.utils.CpuUtils;
import com.sankuai.meituan.player.vodlibrary.view.PlayerView;

import java.util.HashMap;
import java.util.Map;

public class VodPlayer implements Player {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances: it is raised by one in each constructor and lowered by one in each
     * release, and each change is reported to the statistic.
     */
    public static int instanceCount;
    /**
     * Recomputed in applyConfig from VodEngineRegistry for this.bus; it gates the event-cost
     * report in the wrapping listener.
     */
    public boolean supported;
    /**
     * The delegate that does the real playback; nearly every method ends by forwarding to it.
     */
    public Player player;
    public String bus;
    public Context context;
    public PlayerView playerView;
    public PlayerListener listener;
    /**
     * Read only by getDebugInfo; while it is null, the DEBUG_VIEW_MVQ copy is skipped.
     */
    public Map<String, Object> extensions;
    /**
     * Starts as the four-letter text "null", not a null reference, so EVT_URL and DEBUG_INFO_URL
     * carry that text until prepare or startVodPlay runs.
     */
    public String url;
    public MTVodPlayerStatistic statistic;

    public VodPlayer(@NonNull Context context, @NonNull Player player, String bus, PlayerConfig config) {
        Object[] objArr = {context, player, bus, config};
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        // Each public method except log opens with this check: when a patch redirect is installed
        // and supports this method, the call goes to PatchProxy and the body below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8842609)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8842609);
            return;
        }
        this.url = "null";
        // bus must be assigned before applyConfig, because applyConfig looks up supported by
        // this.bus.
        this.bus = bus;
        this.context = context;
        this.player = player;
        // A null config is replaced by a default one from the Builder, because applyConfig calls
        // toBuilder on its argument.
        applyConfig(config == null ? new PlayerConfig.Builder().build() : config);
        // The statistic is created only after applyConfig, which does not touch it; every later
        // method assumes it exists.
        statistic = new MTVodPlayerStatistic(this.context, this, bus);
        this.statistic.reportPlayerStartEvent();
        // Pre-increment, so the first live instance reports a count of 1.
        int count = ++instanceCount;
        this.statistic.reportPlayerCount(context, count, bus);
    }

    @Override
    public void resume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4208041)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4208041);
            return;
        }
        log("resume");
        // The statistic is told before the delegate resumes, which pairs with markPauseStart in
        // pause.
        statistic.resumePlay();
        player.resume();
    }

    @Override
    public void setLoop(boolean loop) {
        Object[] objArr = new Object[]{Byte.valueOf((byte) (loop ? 1 : 0))};
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16338668)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16338668);
            return;
        }
        log("loop " + loop);
        player.setLoop(loop);
    }

    @Override
    public int startVodPlay(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2061418)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2061418)).intValue();
        }
        // startVodPlay differs from prepare only in the statistic call: this one starts a play
        // report, while prepare just sets the video URL. Both keep url for events and debug info,
        // and both return the delegate's result unchanged.
        this.url = url;
        log("startVodPlay");
        statistic.startPlayReport(url);
        return player.startVodPlay(url);
    }

    @Override
    public void setExtensionsInfo(Map<String, Object> extensionsInfo) {
        Object[] objArr = {extensionsInfo};
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11423595)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11423595);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("setExtensionsInfo ");
        // A null map is logged as the text null, yet it is still passed to both the delegate and
        // the statistic.
        sb.append(extensionsInfo == null ? "null" : extensionsInfo.toString());
        log(sb.toString());
        player.setExtensionsInfo(extensionsInfo);
        statistic.reportExtension(extensionsInfo);
    }

    @Override
    public Map<String, Object> getDebugInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7598239)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7598239);
        }
        // With no delegate, or with a null map from it, a new empty HashMap is returned and none
        // of the keys below are added.
        if (player == null) {
            return new HashMap();
        }
        Map<String, Object> metricsInfo = player.getDebugInfo();
        if (metricsInfo == null) {
            return new HashMap();
        }
        // Entries are written into the map the delegate returned. A DEBUG_VIEW_MVQ extension is
        // copied under DEBUG_INFO_MVQ only when it is a String.
        if (extensions != null) {
            Object debugViewInfo = extensions.get("DEBUG_VIEW_MVQ");
            if (debugViewInfo instanceof String) {
                metricsInfo.put("DEBUG_INFO_MVQ", (String) debugViewInfo);
            }
        }
        int playerType = player.getPlayerType();
        Map<String, Object> eventMap = statistic.getDebugInfo2();
        // Types 2 and 3 copy the whole statistic map. Types 1 and 4 copy only the named keys, and
        // only those whose value is a String. For example, with type 4 and DEBUG_INFO_BUFFERING
        // held as an Integer, that key is left out. Any other type is labelled UNKNOWN and gets no
        // statistic entries.
        switch (playerType) {
            case 1:
                metricsInfo.put("DEBUG_INFO_PLAYERTYPE", "\u793a\u4f8b\u64ad\u653e\u5668");
                if (eventMap != null) {
                    Object firstScreen = eventMap.get("DEBUG_INFO_FIRST_SCREEN");
                    if (firstScreen instanceof String) {
                        metricsInfo.put("DEBUG_INFO_FIRST_SCREEN", firstScreen);
                    }
                    Object seekCost = eventMap.get("DEBUG_INFO_SEEK_COST");
                    if (seekCost instanceof String) {
                        metricsInfo.put("DEBUG_INFO_SEEK_COST", seekCost);
                    }
                    break;
                }
                break;
            case 2:
                metricsInfo.put("DEBUG_INFO_PLAYERTYPE", "\u817e\u8baf\u64ad\u653e\u5668");
                metricsInfo.putAll(eventMap);
                break;
            case 3:
                metricsInfo.put("DEBUG_INFO_PLAYERTYPE", "\u7cfb\u7edf\u64ad\u653e\u5668");
                metricsInfo.putAll(eventMap);
                break;
            case 4:
                metricsInfo.put("DEBUG_INFO_PLAYERTYPE", "\u5feb\u624b\u64ad\u653e\u5668");
                if (eventMap != null) {
                    Object firstScreen2 = eventMap.get("DEBUG_INFO_FIRST_SCREEN");
                    if (firstScreen2 instanceof String) {
                        metricsInfo.put("DEBUG_INFO_FIRST_SCREEN", firstScreen2);
                    }
                    Object seekCost2 = eventMap.get("DEBUG_INFO_SEEK_COST");
                    if (seekCost2 instanceof String) {
                        metricsInfo.put("DEBUG_INFO_SEEK_COST", seekCost2);
                    }
                    Object buffering2 = eventMap.get("DEBUG_INFO_BUFFERING");
                    if (buffering2 instanceof String) {
                        metricsInfo.put("DEBUG_INFO_BUFFERING", buffering2);
                        break;
                    }
                }
                break;
            default:
                metricsInfo.put("DEBUG_INFO_PLAYERTYPE", "UNKNOWN");
                break;
        }
        // Identifies the delegate by identity hash in hex; for example, a hash of 255 gives ff.
        metricsInfo.put("DEBUG_INFO_PLAYER_ID", Integer.toHexString(System.identityHashCode(player)));
        metricsInfo.put("DEBUG_INFO_URL", url);
        metricsInfo.put("DEBUG_INFO_VIDEO_TYPE", "\u70b9\u64ad/httpmp4");
        // Total PSS of this process, which Debug.MemoryInfo reports in kilobytes, hence the KB
        // suffix. For example, 51200 gives "MEM:51200KB" next to the CPU usage.
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        long mem = info.getTotalPss();
        metricsInfo.put("DEBUG_INFO_CPU_MEM", "CPU:" + CpuUtils.getCpuUsage() + ", MEM:" + mem + "KB");
        return metricsInfo;
    }

    @Override
    public void setRenderMode(int mode) {
        Object[] objArr = {Integer.valueOf(mode)};
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8028508)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8028508);
            return;
        }
        log("setRenderMode " + mode);
        player.setRenderMode(mode);
    }

    @Override
    public void setPlayerListener(final PlayerListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7322538)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7322538);
            return;
        }
        this.listener = listener;
        // The delegate gets a wrapper, not the caller's listener. Inside it, listener is the
        // captured parameter, so a later change to the field does not redirect events already
        // wired.
        player.setPlayerListener(new PlayerListener() {
            @Override
            public void onPlayEvent(Player player, int event, Bundle param) {
                // Event 2005 is left out of the log; every event, 2005 included, still goes to the
                // statistic and the listener.
                if (event != 2005) {
                    log("onPlayEvent " + event + " : " + param);
                }
                // A null Bundle is replaced so that EVT_URL can always be attached before anyone
                // sees the event.
                if (param == null) {
                    param = new Bundle();
                }
                param.putString("EVT_URL", url);
                // The statistic sees each event before the caller's listener does.
                statistic.onPlayEvent(player, event, param);
                listener.onPlayEvent(player, event, param);
                if (supported) {
                    try {
                        // Only when supported is true: EVT_MSG is parsed as a long cost. For
                        // example, "350" reports a cost of 350 for event 200040. If EVT_MSG is
                        // missing or not numeric, the exception is caught, so the callback still
                        // returns normally.
                        if (event == 200040) {
                            long eventCost = Long.parseLong(param.getString("EVT_MSG"));
                            statistic.reportEventCost(event, eventCost);
                        }
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onNetStatus(Player player, Bundle param) {
                // Net status gets no EVT_URL stamp and no null check on the Bundle. It is passed
                // to the caller's listener first and then to the statistic, the reverse of play
                // events.
                listener.onNetStatus(player, param);
                statistic.onNetStatus(player, param);
            }
        });
    }

    @Override
    public void setPlayerView(PlayerView playerView) {
        Object[] objArr = {playerView};
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9559479)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9559479);
            return;
        }
        log("setPlayerView");
        player.setPlayerView(playerView);
        // The view is stored only after the delegate has received it.
        this.playerView = playerView;
    }

    @Override
    public void setBus(String bus) {
        Object[] objArr = {bus};
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3106297)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3106297);
            return;
        }
        log("setBus " + bus);
        // Only the delegate's bus changes; this.bus, supported and the statistic keep the value
        // given to the constructor.
        player.setBus(bus);
    }

    @Override
    public void setStartTime(int startTime) {
        Object[] objArr = {Integer.valueOf(startTime)};
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13659030)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13659030);
            return;
        }
        log("setStartTime " + startTime);
        player.setStartTime(startTime);
    }

    @Override
    public void setRate(float rate) {
        Object[] objArr = {Float.valueOf(rate)};
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8316)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8316);
            return;
        }
        log("setRat " + rate);
        player.setRate(rate);
    }

    @Override
    public void setConfig(VodOptions config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16316865)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16316865);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("setConfig ");
        sb.append(config == null ? "null" : config.toString());
        log(sb.toString());
        // Unlike applyConfig, this passes the options straight through and does not recompute
        // supported.
        player.setConfig(config);
    }

    @Override
    public void applyConfig(PlayerConfig config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8463649)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8463649);
            return;
        }
        // The config is rebuilt with setPlayer(this), so the delegate is handed the wrapper, not
        // itself. config must be non-null here.
        player.applyConfig(config.toBuilder().setPlayer(this).build());
        supported = VodEngineRegistry.getInstance().isReportEventCost(bus);
    }

    @Override
    public void pause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9854381)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9854381);
            return;
        }
        log("pause");
        // The pause start is marked before the delegate pauses, so resume can close the interval
        // in the statistic.
        statistic.markPauseStart();
        player.pause();
    }

    @Override
    public int prepare(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9680753)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9680753)).intValue();
        }
        this.url = url;
        log("prepare");
        statistic.setVideoUrl(url);
        return player.prepare(url);
    }

    @Override
    public int stopPlay(boolean clearLastFrame) {
        Object[] objArr = {Byte.valueOf((byte) (clearLastFrame ? 1 : 0))};
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11865986)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11865986)).intValue();
        }
        log("stopPlay");
        // Play end is reported, but the instance count stays unchanged; only release lowers it.
        statistic.reportPlayEnd();
        return player.stopPlay(clearLastFrame);
    }

    @Override
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8372556)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8372556);
            return;
        }
        log("release");
        // Pre-decrement: with two live instances, releasing one reports 1. The count is reported
        // before play end is reported and before the delegate is released.
        int count = --instanceCount;
        statistic.reportPlayerCount(context, count, bus);
        statistic.reportPlayEnd();
        player.release();
    }

    @Override
    public void seek(int time) {
        Object[] objArr = {Integer.valueOf(time)};
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14733738)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14733738);
            return;
        }
        log("seek " + time);
        // The seek start is marked before the delegate seeks; the statistic can then report a seek
        // cost later.
        statistic.onSeekStart();
        player.seek(time);
    }

    public void log(String msg) {
    }

    public void setStatisticCallback(StatisticCallback callback) {
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 539849)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 539849);
            return;
        }
        // This goes only to the statistic; the delegate never sees the callback.
        statistic.updateDownloadInfo(callback);
    }

    public void setStatisticParams(Map<String, String> params) {
        Object[] objArr = {params};
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        // An if/else is used here in place of an early return; the effect is the same as in the
        // other methods.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12870109)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12870109);
        } else {
            statistic.setExtraInfo(params);
        }
    }

    @Override
    public void setVolume(float volume) {
        Object[] objArr = {Float.valueOf(volume)};
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5701448)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5701448);
            return;
        }
        // Forwarded with no log call and no statistic update.
        player.setVolume(volume);
    }

    @Override
    public Bitmap getSnapshot() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1905630)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1905630);
        }
        // This and the getters below forward straight to the delegate with no logging or
        // statistics.
        return player.getSnapshot();
    }

    @Override
    public Map<String, Object> getMetrics() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12361287)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12361287);
        }
        // Unlike getDebugInfo, this returns the delegate's map without adding player type, URL,
        // CPU or memory entries.
        return player.getMetrics();
    }

    @Override
    public int getDuration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6122168)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6122168)).intValue();
        }
        return player.getDuration();
    }

    @Override
    public int getPlayerType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5906366)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5906366)).intValue();
        }
        return player.getPlayerType();
    }

    @Override
    public boolean isPlaying() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1258137)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1258137)).booleanValue();
        }
        return player.isPlaying();
    }

    @Override
    public int getPosition() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11448794)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11448794)).intValue();
        }
        return player.getPosition();
    }

    static {
        // Runs once when the class is loaded, before any instance is created.
        Paladin.record(-8165656056226564401L);
    }
}
