/*
 * Configures the Azeroth middleware for the player kit: app info from the stored context and key,
 * a 30 second request timeout, and a host config whose host list follows Azeroth's test
 * environment flag. Every request built from that host config carries URL parameters describing
 * the device: SoC name, board platform, CPU core count and maximum frequency, and free memory and
 * storage in megabytes. SecurityStatus.initialize passes an instance to Azeroth.init, which makes
 * these getters usable through Azeroth.get().
 */
package com.kwai.video.ksmediaplayerkit;

import android.content.Context;
import android.support.annotation.NonNull;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.config.AppInfo;
import com.kwai.middleware.azeroth.config.AzerothConfig;
import com.kwai.middleware.azeroth.network.HostConfig;
import com.kwai.middleware.azeroth.network.RequestParamsProvider;
import com.kwai.middleware.azeroth.utils.CollectionUtils;
import com.kwai.video.ksmediaplayerkit.Utils.DeviceInfoUtils;
import com.kwai.video.ksmediaplayerkit.Utils.SocNameCache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class KSMediaPlayerAzerothConfig implements AzerothConfig {
    private Context context;
    private String appKey;

    public KSMediaPlayerAzerothConfig(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    @Override
    public AppInfo createAppInfo() {
        return new KSMediaPlayerAppInfo(context, appKey);
    }

    @Override
    public long getTimeoutMillis() {
        // 30 seconds converts to 30000 milliseconds.
        return TimeUnit.SECONDS.toMillis(30);
    }

    @Override
    public HostConfig createHostConfig() {
        return new HostConfig() {
            @Override
            public List<String> getHosts() {
                // Evaluated on each call, so the list follows the init params in force at that
                // moment; the test environment gets one host, otherwise two hosts are returned in
                // a fixed order.
                return Azeroth.get().getInitParams().isTestEnv()
                        ? CollectionUtils.newArrayList(new String[]{"api-test.example"})
                        : CollectionUtils.newArrayList(new String[]{"api.example", "api-backup.example"});
            }

            @Override
            public boolean isHttpsEnabled() {
                return true;
            }

            @Override
            public boolean isReleaseEnv() {
                // Counts as release only when Azeroth is in neither test mode nor debug mode.
                return !Azeroth.get().isTestMode() && !Azeroth.get().isDebugMode();
            }

            @Override
            public RequestParamsProvider getParamsProvider() {
                return new RequestParamsProvider() {
                    @Override
                    @NonNull
                    public Map<String, String> getUrlParams() {
                        // Starts from the base provider's parameters and adds the device fields on
                        // top, replacing any base entry that uses the same key.
                        Map<String, String> params = super.getUrlParams();
                        params.put("socName", SocNameCache.getSocName(getContext(KSMediaPlayerAzerothConfig.this)));
                        params.put("boardPlatform", DeviceInfoUtils.getPlatformName());
                        params.put("cpuCoreCount", String.valueOf(DeviceInfoUtils.getCpuCoreCount()));
                        params.put("cpuMaxFrequency", String.valueOf(DeviceInfoUtils.getMaxCpuFreqMhz()));
                        // sizes are reported in MB
                        long available = DeviceInfoUtils.getAvailableMemory(getContext(KSMediaPlayerAzerothConfig.this));
                        // Shifting right by 20 divides by 1048576, turning bytes into whole
                        // megabytes, e.g. 3221225472 bytes becomes 3072; zero or negative readings
                        // are sent unchanged.
                        if (available > 0) {
                            available = available >> 20;
                        }
                        params.put("memoryAvailableSize", String.valueOf(available));
                        long romAvailable = DeviceInfoUtils.getDataDirAvailableBytes();
                        // Same megabyte conversion for free space in the data directory, again
                        // leaving zero or negative readings as they are.
                        if (romAvailable > 0)
                            romAvailable = romAvailable >> 20;
                        params.put("romAvailableSize", String.valueOf(romAvailable));
                        return params;
                    }
                };
            }
        };
    }
    /**
     * Static accessor that lets the anonymous nested classes above read the outer instance's
     * context field.
     */
    public static Context getContext(KSMediaPlayerAzerothConfig config) {
        return config.context;
    }
}
