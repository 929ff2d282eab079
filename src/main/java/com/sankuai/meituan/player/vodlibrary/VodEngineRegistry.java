/*
 * Keeps the per-engine-type class names for engine, player and preload implementations, and
 * decides which engine type a business key should use, through one lazily created shared instance.
 * selectEngineType resolves a key in four stages: its name suffix, then a forced provider map
 * (remote or built-in), then an AB test whitelist, and finally getDefaultEngineType. Most other
 * queries read integer entries from maps in the remote VOD player configuration, treat 1 as on,
 * and apply their own defaults when the configuration or key is absent. The class-name maps stay
 * null until initTypeMaps has run.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtlive.core.BaseEngineRegistry;
import com.sankuai.meituan.mtlive.core.LiveConfigManager;
import com.sankuai.meituan.mtlive.core.LiveRuntime;
import com.sankuai.meituan.mtlive.core.PlayerTypes;
import com.sankuai.meituan.mtlive.core.bean.MTVodPlayerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VodEngineRegistry extends BaseEngineRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<Integer> engineTypes;
    public Map<Integer, String> engineClassNames;
    public Map<Integer, String> preloadClassNames;
    public Map<Integer, String> playerClassNames;
    /**
     * Built-in map from business key to provider. selectEngineType uses it when no remote
     * configuration is loaded, or when the remote forced-provider map is null or empty.
     */
    public HashMap<String, Integer> bizEngineTypes;

    static {
        Paladin.record(5137400459641439860L);
    }

    public VodEngineRegistry() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11411536)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11411536);
            return;
        }
        this.bizEngineTypes = new HashMap();
        // All six built-in keys map to PROVIDER_KS, which selectEngineType turns into
        // TYPE_STREAM_LAKE.
        this.bizEngineTypes.put("group_mov_preload_biz", ABTestHelper.PROVIDER_KS);
        this.bizEngineTypes.put("native_group_mov_preload_biz", ABTestHelper.PROVIDER_KS);
        this.bizEngineTypes.put("MTNativeShortVideo", ABTestHelper.PROVIDER_KS);
        this.bizEngineTypes.put("JUMP_MTNativeShortVideo", ABTestHelper.PROVIDER_KS);
        this.bizEngineTypes.put("MTNativeShortVideo-feed", ABTestHelper.PROVIDER_KS);
        this.bizEngineTypes.put("MTNativeShortVideo-search", ABTestHelper.PROVIDER_KS);
        // Runs on each construction. Through getInstance that happens once, on first use, so
        // LiveRuntime's context is read at that first call.
        ABTestHelper.init(LiveRuntime.getInstance().getContext());
    }

    /**
     * Holder idiom: the JVM creates instance when InstanceHolder is first initialized, which is
     * the first getInstance call. Class initialization is serialized, so every getInstance caller
     * shares one registry.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final VodEngineRegistry instance = new VodEngineRegistry();

        public static VodEngineRegistry get() {
            return instance;
        }
    }

    public static VodEngineRegistry getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5960353)) {
            return (VodEngineRegistry) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5960353);
        }
        return InstanceHolder.get();
    }

    @Override
    public void initTypeMaps() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7246765)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7246765);
            return;
        }
        // The base maps are set up first. The three maps below are then replaced wholesale, so a
        // repeat call discards any entries held by the previous maps.
        super.initTypeMaps();
        this.engineTypes = new ArrayList();
        // Each of the three types listed here gets exactly one entry in each of the engine, player
        // and preload maps below, so a lookup by any of them finds a name in all three.
        this.engineTypes.add(Integer.valueOf(TYPE_TX));
        this.engineTypes.add(Integer.valueOf(TYPE_ONE_PLAYER));
        this.engineTypes.add(Integer.valueOf(PlayerTypes.TYPE_STREAM_LAKE));
        this.engineClassNames = new HashMap();
        this.preloadClassNames = new HashMap();
        this.playerClassNames = new HashMap();
        this.playerClassNames.put(Integer.valueOf(TYPE_TX), "com.sankuai.meituan.mtplayer.tx.MTTxVodPlayer");
        this.engineClassNames.put(Integer.valueOf(TYPE_TX), "com.sankuai.meituan.mtplayer.tx.engine.TxVodEngine");
        this.preloadClassNames.put(Integer.valueOf(TYPE_TX), "com.sankuai.meituan.mtplayer.tx.MTTxVodPreload");
        this.engineClassNames.put(Integer.valueOf(TYPE_ONE_PLAYER), "com.sankuai.meituan.mtplayer.oneplayer.engine.OnePlayerVodEngine");
        this.playerClassNames.put(Integer.valueOf(TYPE_ONE_PLAYER), "com.sankuai.meituan.mtplayer.oneplayer.OnePlayerVodPlayer");
        this.preloadClassNames.put(Integer.valueOf(TYPE_ONE_PLAYER), "com.sankuai.meituan.mtplayer.oneplayer.OnePlayerPreload");
        this.engineClassNames.put(Integer.valueOf(PlayerTypes.TYPE_STREAM_LAKE), "com.sankuai.meituan.mtplayer.streamlake.engine.StreamLakeVodEngine");
        this.playerClassNames.put(Integer.valueOf(PlayerTypes.TYPE_STREAM_LAKE), "com.sankuai.meituan.mtplayer.streamlake.StreamLakeVodPlayer");
        this.preloadClassNames.put(Integer.valueOf(PlayerTypes.TYPE_STREAM_LAKE), "com.sankuai.meituan.mtplayer.streamlake.StreamLakePreload");
    }

    public String getPlayerClassName(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13517096)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13517096);
        }
        // Requires initTypeMaps to have run, since the map is null before then. A type with no
        // entry gives null.
        return this.playerClassNames.get(Integer.valueOf(i));
    }

    public String getPreloadClassName(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6397873)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6397873);
        }
        return this.preloadClassNames.get(Integer.valueOf(i));
    }

    public String getPreloadClassByKey(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8884196)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8884196);
        }
        // A null player map means initTypeMaps has not run yet, and then no preload class is
        // resolved.
        if (getPlayerClassMap() != null) {
            int engineType = getBizEngineType(str);
            // A business type of -1 yields null. Any other type is looked up in the preload map,
            // which gives null for a type not registered there.
            if (engineType != -1) {
                return this.preloadClassNames.get(Integer.valueOf(engineType));
            }
            return null;
        }
        return null;
    }

    public boolean isReportEventCost(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15786738)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15786738)).booleanValue();
        }
        // For str "feed" the per-business key is "feed_reportEventCost", and a value of 1 there
        // enables reporting. Otherwise a global "all_reportEventCost" of 1 enables it for every
        // business. A null str becomes the key "null_reportEventCost".
        String str2 = str + "_reportEventCost";
        MTVodPlayerConfig config = LiveConfigManager.getInstance().getVodPlayerConfig();
        if (config != null) {
            HashMap<String, Integer> playerControlConfig = config.getPlayerControlConfig();
            if (playerControlConfig != null && playerControlConfig.containsKey(str2) && playerControlConfig.get(str2).intValue() == 1) {
                return true;
            }
            if (playerControlConfig != null && playerControlConfig.containsKey("all_reportEventCost") && playerControlConfig.get("all_reportEventCost").intValue() == 1) {
                return true;
            }
        }
        return false;
    }

    public boolean isFeatureEnabled(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 380906)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 380906)).booleanValue();
        }
        MTVodPlayerConfig config = LiveConfigManager.getInstance().getVodPlayerConfig();
        if (config == null || TextUtils.isEmpty(str)) {
            return false;
        }
        HashMap<String, Integer> flowRateTestConfig = config.getFlowRateTestConfig();
        // Only the exact key with value 1 enables the feature. A missing key, a missing map or any
        // other value gives false.
        return flowRateTestConfig != null && flowRateTestConfig.containsKey(str) && flowRateTestConfig.get(str).intValue() == 1;
    }

    public int getDownloadInfoReportCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9257497)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9257497)).intValue();
        }
        MTVodPlayerConfig config = LiveConfigManager.getInstance().getVodPlayerConfig();
        if (config == null) {
            return 0;
        }
        HashMap<String, Integer> playerControlConfig = config.getPlayerControlConfig();
        // A missing config, map or key, or a null value, all give 0.
        if (playerControlConfig != null && playerControlConfig.containsKey("downloadInfoReportCount")) {
            Integer num = playerControlConfig.get("downloadInfoReportCount");
            if (num != null) {
                return num.intValue();
            }
            return 0;
        }
        return 0;
    }

    @Override
    public int selectEngineType(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13122005)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13122005)).intValue();
        }
        if (str == null) {
            return getInstance().getDefaultEngineType();
        }
        // Suffixes are matched case-insensitively and in this order, so "Feed_KS" ends with "_ks"
        // and resolves to TYPE_STREAM_LAKE. An explicit suffix wins over every configuration step
        // below.
        if (str.toLowerCase().endsWith("_riverrun")) {
            return TYPE_ONE_PLAYER;
        }
        if (str.toLowerCase().endsWith("_system")) {
            return TYPE_ONE_PLAYER;
        }
        if (str.toLowerCase().endsWith("_tencent")) {
            return TYPE_TX;
        }
        if (str.toLowerCase().endsWith("_ks")) {
            return PlayerTypes.TYPE_STREAM_LAKE;
        }
        MTVodPlayerConfig config = LiveConfigManager.getInstance().getVodPlayerConfig();
        // The forced-provider step runs in two cases: when no remote config is loaded, it uses
        // bizEngineTypes; when the config enables the step, it uses the config's own map unless
        // that map is null or empty. A loaded config with the switch off skips this step.
        if (config == null || config.isEnableForcedProviderOfBusiness()) {
            HashMap<String, Integer> hashMap = this.bizEngineTypes;
            if (config != null) {
                hashMap = config.getForcedProviderOfBusiness();
                if (hashMap == null || hashMap.isEmpty()) {
                    hashMap = this.bizEngineTypes;
                }
            }
            // Example: with no config, "MTNativeShortVideo" maps to PROVIDER_KS and returns
            // TYPE_STREAM_LAKE. A provider value matching none of the three constants falls
            // through to the AB test step.
            if (hashMap.containsKey(str)) {
                Integer num = hashMap.get(str);
                if (num.intValue() == ABTestHelper.PROVIDER_TX) {
                    return TYPE_TX;
                }
                if (num.intValue() == ABTestHelper.PROVIDER_KS) {
                    return PlayerTypes.TYPE_STREAM_LAKE;
                }
                if (num.intValue() == ABTestHelper.PROVIDER_ONE_PLAYER) {
                    return TYPE_ONE_PLAYER;
                }
            }
        }
        // The AB step applies only to keys in the whitelist, and only while the whitelist switch
        // is on. Other keys go straight to the default type.
        if (config != null && config.isEnableABTestWhitelist()) {
            List<String> abTestWhitelistedBusiness = config.getAbTestWhitelistedBusiness();
            if (abTestWhitelistedBusiness != null && abTestWhitelistedBusiness.contains(str)) {
                String abTestKey = ABTestHelper.getABTestKey();
                HashMap<String, Integer> abProviderConfig = config.getAbProviderConfig();
                // The AB key from ABTestHelper selects a provider here. TX and KS map to their
                // types, and any other value maps to TYPE_ONE_PLAYER, whereas the forced step
                // falls through on unknown values.
                if (abProviderConfig != null && abProviderConfig.containsKey(abTestKey)) {
                    Integer num2 = abProviderConfig.get(abTestKey);
                    if (num2.intValue() == ABTestHelper.PROVIDER_TX) {
                        return TYPE_TX;
                    }
                    if (num2.intValue() == ABTestHelper.PROVIDER_KS) {
                        return PlayerTypes.TYPE_STREAM_LAKE;
                    }
                    return TYPE_ONE_PLAYER;
                } else if (ABTestHelper.isABTestEnabled()) {
                    return ABTestHelper.getABTestEngineType(i);
                }
            }
        }
        return getInstance().getDefaultEngineType();
    }

    public boolean isRenderingEnabled(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14576442)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14576442)).booleanValue();
        }
        HashMap<String, Integer> hashMap = null;
        MTVodPlayerConfig config = LiveConfigManager.getInstance().getVodPlayerConfig();
        if (config != null) {
            hashMap = config.getPlayerControlConfig();
        }
        String str2 = str + "_rendering";
        // For str "feed" this reads "feed_rendering". Only a value of 1 enables rendering; a
        // missing config, map or key gives false.
        return hashMap != null && hashMap.containsKey(str2) && hashMap.get(str2).intValue() == 1;
    }

    public boolean isUseAudioFocus() {
        Integer num = null;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6799596)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6799596)).booleanValue();
        }
        MTVodPlayerConfig config = LiveConfigManager.getInstance().getVodPlayerConfig();
        // Audio focus defaults to on: a missing config, map or "use_audio_focus" key gives true. A
        // present key gives true only for the value 1, so a null value turns it off.
        if (config == null) {
            return true;
        }
        HashMap<String, Integer> playerControlConfig = config.getPlayerControlConfig();
        if (playerControlConfig == null || !playerControlConfig.containsKey("use_audio_focus")) {
            return true;
        }
        if (playerControlConfig != null) {
            num = playerControlConfig.get("use_audio_focus");
        }
        return num != null && num.intValue() == 1;
    }

    public final boolean isPlayerDefaultKs() {
        Integer num;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16352747)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16352747)).booleanValue();
        }
        MTVodPlayerConfig config = LiveConfigManager.getInstance().getVodPlayerConfig();
        if (config == null) {
            return false;
        }
        HashMap<String, Integer> playerControlConfig = config.getPlayerControlConfig();
        // Defaults to false when the config, map or "player_default_ks" key is missing. Once the
        // key is present, a null value and the value 1 both give true.
        if (playerControlConfig == null || !playerControlConfig.containsKey("player_default_ks")) {
            return false;
        }
        num = playerControlConfig.get("player_default_ks");
        return num == null || num.intValue() == 1;
    }

    public int getDefaultEngineType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5744784)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5744784)).intValue();
        }
        // Serves as the last resort of selectEngineType and as the starting type in the factory.
        // It is TYPE_STREAM_LAKE when player_default_ks is on, else PlayerTypes.TYPE_ONE_PLAYER.
        return isPlayerDefaultKs() ? PlayerTypes.TYPE_STREAM_LAKE : PlayerTypes.TYPE_ONE_PLAYER;
    }

    public boolean isUseMediaCodecDummySurface() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14286071)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14286071)).booleanValue();
        }
        MTVodPlayerConfig config = LiveConfigManager.getInstance().getVodPlayerConfig();
        if (config == null) {
            return false;
        }
        HashMap<String, Integer> playerControlConfig = config.getPlayerControlConfig();
        // Only an explicit value of 1 for "use_mediacodec_dummy_surface" enables it. Every other
        // case gives false.
        return playerControlConfig != null && playerControlConfig.containsKey("use_mediacodec_dummy_surface") && playerControlConfig.get("use_mediacodec_dummy_surface").intValue() == 1;
    }

    @Override
    public Map<Integer, String> getEngineClassMap() {
        // Returns the map field itself rather than a copy, so it is null before initTypeMaps runs.
        return this.engineClassNames;
    }

    @Override
    public Map<Integer, String> getPlayerClassMap() {
        return this.playerClassNames;
    }
}
