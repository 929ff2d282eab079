// Stand-in for the Recce SDK entry (obfuscated name b_2): q(context, config) sets Recce up for the
// process -- the app context and config, the runtime's metrics reporter (values to the metrics
// stand-in, SC events to the statistics "pay" channel), then every ReccePlugin the service loader
// knows is created and initialised.
package com.meituan.android.recce;

import android.content.Context;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.recce.reporter.MetricsReporter;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class b_2 {
    public static void q(Context context, a_2 config) {
        RecceInternalPackages.init(context);
        RecceInternalPackages.setConfig(config);
        RecceInternalPackages.setMetricsReporter(new Reporter());
        for (ReccePlugin plugin : ServiceLoaderManager.loadServices(ReccePlugin.class, null)) {
            plugin.init(context.getApplicationContext());
        }
    }

    /** The runtime's reporter: each value event with its params and figures, and SC events. */
    static final class Reporter implements MetricsReporter {
        @Override
        public void reportValues(String event, Map<String, Object> params, List<Float> values) {
            Map<String, Object> extras = params == null ? new HashMap<>() : new HashMap<>(params);
            extras.put("values", values);
            com.meituan.metrics.k metrics = com.meituan.metrics.k.l();
            synchronized (metrics) {
                metrics.w(event).x(extras);
            }
        }

        @Override
        public void reportEvent(String tag, String category, String catKey, String catValue, Map<String, Object> params) {
            if ("SC".equals(tag)) {
                Statistics.getChannel("pay").writeSystemCheck(null, catKey, params, category);
            }
        }
    }
}
