/*
 * Defers the choice of playback implementation until applyConfig: a missing or non-async
 * PlayerConfig gets a StreamLakeSyncPlayer, an async one gets a StreamLakeAsyncPlayer, and both
 * receive the context, URL and this wrapper. Every other Player method except getPlayerType
 * forwards straight to that instance, so applyConfig must run first or the forwarding calls fail
 * on a null player. Most methods first offer their boxed arguments to PatchProxy and return early,
 * or return the dispatched result, when it accepts them; getPlayerType and the last six forwarders
 * skip that check.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.player.vodlibrary.Player;
import com.sankuai.meituan.player.vodlibrary.PlayerConfig;
import com.sankuai.meituan.player.vodlibrary.PlayerListener;
import com.sankuai.meituan.player.vodlibrary.VodOptions;
import com.sankuai.meituan.player.vodlibrary.view.PlayerView;

import java.util.Map;

/**
 * Entry point that selects the concrete StreamLake player once the
 * {@link PlayerConfig} is known and delegates every {@link Player} call to it.
 */
/**
 * 封装 StreamLake 播放能力。
 */
public class StreamLakeVodPlayer implements Player {
    /**
     * Consulted at the top of most methods; when it accepts a call, the dispatched result replaces
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Paladin registration for this class.
        com.meituan.android.paladin.Paladin.record(2305975597647411867L);
    }

    /**
     * Kept only to hand to the concrete player that applyConfig builds.
     */
    public Context context;

    /**
     * Passed on to the concrete player created in {@link #setConfig(PlayerConfig)}.
     */
    public String sourceUrl;

    /**
     * Null until applyConfig; each applyConfig call constructs a new concrete player and replaces
     * this field.
     */
    public Player player;

    /**
     * If the PatchProxy check takes the call, neither field is set and both stay null.
     */
    public StreamLakeVodPlayer(Context context, String sourceUrl) {
        /**
         * The concrete player is only created once the config is known.
         */
        Object[] objArr = {context, sourceUrl};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10657794)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10657794);
        } else {
            this.context = context;
            this.sourceUrl = sourceUrl;
        }
    }

    @Override
    public void applyConfig(PlayerConfig playerConfig) {
        Object[] objArr = {playerConfig};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6171560)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6171560);
            return;
        }

        // A null config is treated like a synchronous one, and isAsync is only consulted when a
        // config exists. For example, a config whose isAsync() is true selects the async player,
        // while a null config selects the sync one.
        if (playerConfig == null || !playerConfig.isAsync()) {
            // this is passed as the third argument, so the concrete player gets a reference back
            // to the wrapper.
            player = new StreamLakeSyncPlayer(context, sourceUrl, this);
        } else {
            player = new StreamLakeAsyncPlayer(context, sourceUrl, this);
        }
        // The same config object is then applied to the new player, so the sync player is the one
        // that receives a null config.
        player.applyConfig(playerConfig);
    }

    @Override
    public void prepare() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7901511)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7901511);
            return;
        }

        // Like every forwarder below, this throws NullPointerException if applyConfig has not run
        // yet.
        player.prepare();
    }

    @Override
    public void setLoop(boolean z) {
        // The boolean is packed into a Byte, 1 for true and 0 for false, only for the redirect's
        // argument array; the forwarded call still gets the boolean.
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10627879)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10627879);
            return;
        }

        player.setLoop(z);
    }

    @Override
    public void setVolume(float v) {
        // The float is boxed only to build the argument array; the forwarded call uses the
        // original value.
        Object[] objArr = {new Float(v)};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9588762)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9588762);
            return;
        }

        player.setVolume(v);
    }

    @Override
    public Bitmap getSnapshot() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        // A redirected result is cast to Bitmap, so the redirect must return a Bitmap or null.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9922054) ? (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9922054) : player.getSnapshot();
    }

    @Override
    public int setDataSource(String s) {
        Object[] objArr = {s};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        // A redirected result is cast to Integer and unboxed, so a null result would throw here.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4265899) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4265899)).intValue() : player.setDataSource(s);
    }

    @Override
    public void setExtensionsInfo(Map<String, Object> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4225717)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4225717);
            return;
        }

        player.setExtensionsInfo(map);
    }

    @Override
    public Map<String, Object> getMetrics() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        // A redirected result is cast to the raw Map type; otherwise the concrete player's map is
        // returned as is.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7702204) ? (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7702204) : player.getMetrics();
    }

    @Override
    public Map<String, Object> getDebugInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1035344) ? (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1035344) : player.getDebugInfo();
    }

    @Override
    public int getDuration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        // The duration comes straight from the concrete player, with no unit conversion here.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4257937) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4257937)).intValue() : player.getDuration();
    }

    /**
     * Answers 4 without touching player, so unlike the other methods it works before applyConfig
     * and is never offered to PatchProxy.
     */
    @Override
    public int getPlayerType() {
        /**
         * Fixed player type id of the StreamLake player.
         */
        return 4;

    }

    @Override
    public void setStartTime(int v) {
        Object[] objArr = {new Integer(v)};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13543051)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13543051);
            return;
        }

        player.setStartTime(v);
    }

    @Override
    public void setPlayerListener(PlayerListener playerListener) {
        Object[] objArr = {playerListener};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7730657)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7730657);
            return;
        }

        // The listener is held only by the current concrete player; a later applyConfig builds a
        // new player that does not get it.
        player.setPlayerListener(playerListener);
    }

    @Override
    public boolean isPlaying() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        // A redirected result is cast to Boolean and unboxed.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6301470) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6301470)).booleanValue() : player.isPlaying();
    }

    @Override
    public void setPlayerView(PlayerView playerView) {
        Object[] objArr = {playerView};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6824602)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6824602);
            return;
        }

        // As with the listener, the view is held only by the current concrete player.
        player.setPlayerView(playerView);
    }

    @Override
    public void setUserAgent(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10441983)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10441983);
            return;
        }

        player.setUserAgent(str);
    }

    @Override
    public void setBufferDuration(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9610384)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9610384);
            return;
        }

        player.setBufferDuration(i);
    }

    @Override
    public int getPosition() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11794216) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11794216)).intValue() : player.getPosition();
    }

    @Override
    public void setRate(float v) {
        Object[] objArr = {new Float(v)};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 834300)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 834300);
            return;
        }

        player.setRate(v);
    }

    @Override
    public void setConfig(VodOptions vodOptions) {
        Object[] objArr = {vodOptions};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6286803)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6286803);
            return;
        }

        // VodOptions go to the concrete player; this is separate from applyConfig, which takes a
        // PlayerConfig and builds that player.
        player.setConfig(vodOptions);
    }

    @Override
    public void pause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1376834)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1376834);
            return;
        }

        player.pause();
    }

    @Override
    public int setOption(String option) {
        Object[] objArr = {option};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        // Returns the concrete player's int status, or the unboxed Integer from a redirect.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13002498) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13002498)).intValue() : player.setOption(option);
    }

    @Override
    public int setDisplayEnabled(boolean display) {
        Object[] objArr = {Byte.valueOf(display ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11354813) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11354813)).intValue() : player.setDisplayEnabled(display);
    }

    @Override
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8810436)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8810436);
            return;
        }

        // Releases the concrete player but keeps the reference, so later forwarders still reach
        // the released instance.
        player.release();
    }

    @Override
    public void seek(int v) {
        Object[] objArr = {new Integer(v)};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1587644)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1587644);
            return;
        }

        player.seek(v);
    }

    /**
     * This and the five forwarders below have no PatchProxy check, so they always call the
     * concrete player directly.
     */
    @Override
    public int prepare(String url) {
        return player.prepare(url);
    }

    @Override
    public int startVodPlay(String url) {
        return player.startVodPlay(url);
    }

    @Override
    public void resume() {
        player.resume();
    }

    @Override
    public int stopPlay(boolean clearLastFrame) {
        // The clearLastFrame flag and the returned code pass through unchanged.
        return player.stopPlay(clearLastFrame);
    }

    @Override
    public void setBus(String bus) {
        player.setBus(bus);
    }

    @Override
    public void setRenderMode(int mode) {
        // The mode value is passed through without checks here.
        player.setRenderMode(mode);
    }
}
