package com.sankuai.meituan.player.vodlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.mtlive.core.PlayerTypes;

/**
 * The player A/B test this device is in: its key and value as the host's A/B framework stored
 * them (SharedPreferences "mtlive_vod_abtest"); the value names a provider.
 */
public class ABTestHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2289036476312050311L);
    }

    public static final int PROVIDER_TX = 0;
    public static final int PROVIDER_KS = 1;
    public static final int PROVIDER_ONE_PLAYER = 2;

    /**
     * Both stay empty until init reads the preferences. They are volatile so other threads see
     * init's values.
     */
    public static volatile String abTestKey = "";
    public static volatile String abTestValue = "";

    /** A null context (the core not set up yet) leaves the device in no test. */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("mtlive_vod_abtest", Context.MODE_PRIVATE);
        // A missing entry gives an empty string, and a later init replaces both values.
        abTestKey = prefs.getString("key", "");
        abTestValue = prefs.getString("value", "");
    }

    public static String getABTestKey() {
        return abTestKey;
    }

    public static Pair<String, String> getABTestPair() {
        return new Pair<>(abTestKey, abTestValue);
    }

    public static boolean isABTestEnabled() {
        // Both key and value must be non-empty; getABTestEngineType does not check this itself.
        return !TextUtils.isEmpty(abTestKey) && !TextUtils.isEmpty(abTestValue);
    }

    /** The engine type of the test's provider, or defaultType when the value names none. */
    public static int getABTestEngineType(int defaultType) {
        try {
            // "1" gives TYPE_STREAM_LAKE and "0" gives TYPE_TX. An empty value, a non-number, or a
            // number outside 0–2 gives defaultType.
            int provider = Integer.parseInt(abTestValue);
            if (provider == PROVIDER_TX) {
                return PlayerTypes.TYPE_TX;
            }
            if (provider == PROVIDER_KS) {
                return PlayerTypes.TYPE_STREAM_LAKE;
            }
            if (provider == PROVIDER_ONE_PLAYER) {
                return PlayerTypes.TYPE_ONE_PLAYER;
            }
        } catch (NumberFormatException ignored) {
        }
        return defaultType;
    }
}
