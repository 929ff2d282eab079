/*
 * Holds player settings parsed from JSON with Gson, where each field's SerializedName gives its
 * JSON key, so keys and field names can differ in case or wording. Missing keys leave fields at
 * their defaults: false, 0, and null maps and lists, except the two flags with initializers, which
 * stay true. Getters hand back the stored maps and list themselves, so callers share and can
 * change them. toString prints most fields and shows null for absent collections.
 */
package com.sankuai.meituan.mtlive.core.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;

import java.util.HashMap;
import java.util.List;

public class MTVodPlayerConfig {
    static {
        Paladin.record(-4939537683631540325L);
    }

    @SerializedName("enableABTestWhitelist")
    public boolean enableABTestWhitelist;
    @SerializedName("ABTestWhitelistedBusiness")
    public List<String> abTestWhitelistedBusiness;
    @SerializedName("maxBufferSizeForMT")
    public int maxBufferSizeForMT;
    @SerializedName("maxPreloadSizeForMT")
    public int maxPreloadSizeForMT;
    @SerializedName("maxPreloadSizeForTX")
    public int maxPreloadSizeForTX;
    @SerializedName("maxBufferSizeForTX")
    public int maxBufferSizeForTX;
    @SerializedName("ab_group_mtlive_provider_config")
    public HashMap<String, Integer> abProviderConfig;
    @SerializedName("enablePlayerDebugBoard")
    public boolean enablePlayerDebugBoard;
    @SerializedName("allowShowDebugBoard")
    public boolean allowShowDebugBoard;
    @SerializedName("player_group_control_config")
    public HashMap<String, Integer> playerControlConfig;
    /**
     * Starts true so that an absent key keeps the TX global cache on. Gson runs the implicit
     * no-arg constructor, so this initializer applies, while an explicit false in the JSON still
     * overrides it.
     */
    @SerializedName("enableTxGlobalCache")
    public boolean enableTxGlobalCache = true;
    @SerializedName("enable_flow_rate_test_bid")
    public HashMap<String, Integer> flowRateTestConfig;
    @SerializedName("forcedProviderOfBusiness")
    public HashMap<String, Integer> forcedProviderOfBusiness;
    @SerializedName("enableForcedProviderOfBusiness")
    public boolean enableForcedProviderOfBusiness = true;

    public boolean isEnableABTestWhitelist() {
        return enableABTestWhitelist;
    }

    /**
     * 播放组件AB试验业务白名单
     */
    public List<String> getAbTestWhitelistedBusiness() {
        return abTestWhitelistedBusiness;
    }

    /**
     * 针对给定业务强制指定播放组件的开关
     */
    public boolean isEnableForcedProviderOfBusiness() {
        return enableForcedProviderOfBusiness;
    }

    /**
     * 针对给定业务强制指定播放组件的配置表
     */
    public HashMap<String, Integer> getForcedProviderOfBusiness() {
        // Null when the key is absent, so callers must check before looking up a business.
        return forcedProviderOfBusiness;
    }

    /**
     * AB 播放组件实验配置
     */
    public HashMap<String, Integer> getAbProviderConfig() {
        return abProviderConfig;
    }

    public HashMap<String, Integer> getFlowRateTestConfig() {
        return flowRateTestConfig;
    }

    public HashMap<String, Integer> getPlayerControlConfig() {
        return playerControlConfig;
    }

    /**
     * Leaves out enableTxGlobalCache, forcedProviderOfBusiness and enableForcedProviderOfBusiness;
     * the four int size limits print 0 when their keys were absent.
     */
    @Override
    public String toString() {
        return "MTVodPlayerConfig{" +
                "enableABTestWhitelist=" + enableABTestWhitelist +
                ", abTestWhitelistedBusiness=" +
                (abTestWhitelistedBusiness != null ? abTestWhitelistedBusiness.toString() : null) +
                ", maxBufferSizeForMT=" + maxBufferSizeForMT +
                ", maxPreloadSizeForMT=" + maxPreloadSizeForMT +
                ", maxPreloadSizeForTX=" + maxPreloadSizeForTX +
                ", maxBufferSizeForTX=" + maxBufferSizeForTX +
                ", abProviderConfig=" +
                (abProviderConfig != null ? abProviderConfig.toString() : null) +
                ", enablePlayerDebugBoard=" + enablePlayerDebugBoard +
                ", allowShowDebugBoard= " + allowShowDebugBoard +
                ", playerControlConfig=" +
                (playerControlConfig != null ? playerControlConfig.toString() : null) +
                ", flowRateTestConfig=" +
                (flowRateTestConfig != null ? flowRateTestConfig.toString() : null) +
                '}';
    }
}
