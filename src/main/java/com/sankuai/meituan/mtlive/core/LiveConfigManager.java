package com.sankuai.meituan.mtlive.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.mtlive.core.bean.MTVodPlayerConfig;

/**
 * Remote settings of the live/VOD core, read from Horn.
 */
public class LiveConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String VOD_CONFIG_KEY = "MTLive_Vod_Player_Config";
    public static final LiveConfigManager INSTANCE = new LiveConfigManager();

    static {
        Paladin.record(-5542609390313946260L);
    }

    public String vodConfigData;
    public MTVodPlayerConfig vodPlayerConfig;

    public static LiveConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The VOD player config as Horn holds it now; null when there is none or it does not parse.
     * It is parsed again only when the data changed.
     */
    public synchronized MTVodPlayerConfig getVodPlayerConfig() {
        // Horn is read on every call. The method is synchronized so the data string and the parsed
        // config change together.
        String data = Horn.accessCache(VOD_CONFIG_KEY);
        if (TextUtils.isEmpty(data)) {
            vodConfigData = null;
            vodPlayerConfig = null;
        } else if (!data.equals(vodConfigData)) {
            // The data is stored before parsing, so data that fails to parse is not parsed again
            // until Horn's value changes. Until then null is returned.
            vodConfigData = data;
            try {
                vodPlayerConfig = new Gson().fromJson(data, MTVodPlayerConfig.class);
            } catch (Exception e) {
                vodPlayerConfig = null;
            }
        }
        return vodPlayerConfig;
    }
}
