package com.meituan.android.recce.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.meituan.android.recce.RecceInternalPackages;
import com.meituan.android.recce.ReccePlugin;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.views.base.rn.root.RecceRootView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.recce.RecceStandinServer;

@RunWith(RobolectricTestRunner.class)
public class ReportUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Metrics metrics = new Metrics();
    private RecceStandinServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = new RecceStandinServer();
        System.setProperty("recce.logBaseUrl", server.url());
        RecceInternalPackages.init(activity);
        RecceInternalPackages.setMetricsReporter(metrics);
    }

    @After
    public void tearDown() {
        RecceInternalPackages.setMetricsReporter(null);
        server.stop();
    }

    @Test
    public void platformErrorIsCountedAndItsLogPostedToTheLogServer() throws Exception {
        RecceContext context = RecceContext.builder(activity, "recce://bizpay/cashier?bundle_name=pay-page", "bizpay")
                .reporter(() -> new HashMap<>(java.util.Collections.singletonMap("cashier_source", (Object) "qr")))
                .build();
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("step", "pay");
        ReportUtils.reportPlatformError(context, "engine crashed", "at engine.run", extra);

        Map<String, Object> counted = metrics.values.get("recce_platform_error");
        assertEquals("engine crashed", counted.get("error_name"));
        assertEquals("pay-page", counted.get("bundle_name"));
        assertEquals("qr", counted.get("cashier_source"));
        assertTrue(metrics.eventKeys.contains("b_pay_recce_platform_error_sc"));

        await(() -> server.logs().size() == 1);
        JSONObject log = server.logs().get(0);
        assertEquals("com.sankuai.wasai.platform", log.getString("project"));
        assertEquals("engine crashed", log.getString("sec_category"));
        assertEquals("at engine.run", log.getString("content"));
        assertEquals("pay", log.getJSONObject("dynamicMetric").getString("step"));
        assertEquals("1.21.0.7", server.logQueries().get(0).get("webVersion"));
    }

    @Test
    public void statisticsPluginReportsThePageRunFromStartToFinish() throws Exception {
        File horn = tmp.newFolder("horn");
        File source = tmp.newFolder("ddd-source");
        System.setProperty("horn.configDir", horn.getPath());
        System.setProperty("mercury.sourceDir", source.getPath());
        System.setProperty("mercury.cacheDir", tmp.newFolder("ddd-cache").getPath());
        write(new File(horn, "recce_offline_config.json"), "{\"stat-page\":{\"whiteList\":[\"2.1.0\"],\"timeOut\":60000}}");
        write(new File(source, "jinrong_wasai/stat-page/2.1.0"), "wasm bundle 2.1.0");
        RecceContext context = RecceContext.builder(activity, "recce://bizpay/cashier?bundle_name=stat-page", "bizpay").build();
        RecceRootView rootView = new RecceRootView(context);
        rootView.startRecceApplication();
        await(() -> metrics.values.containsKey("recce_run_biz_wasm_end"));
        assertTrue(metrics.values.containsKey("recce_run_start"));
        assertEquals("2.1.0", metrics.values.get("recce_run_biz_start").get("wasm_version"));

        // the page shows, then finishes
        for (ReccePlugin plugin : context.getPlugins()) {
            plugin.onShow();
            Thread.sleep(5); // the show duration is counted in whole milliseconds and must be above 0
            plugin.onPageFinished("recce://bizpay/cashier/done");
        }
        Map<String, Object> runEnd = metrics.values.get("recce_run_end");
        assertEquals("success", runEnd.get("status"));
        assertEquals("recce://bizpay/cashier/done", runEnd.get("extraTag"));
        assertEquals("stat-page", runEnd.get("bundle_name"));
        assertTrue(metrics.values.containsKey("recce_show_end"));
    }

    static class Metrics implements MetricsReporter {
        final Map<String, Map<String, Object>> values = new HashMap<>();
        final List<String> eventKeys = new ArrayList<>();

        @Override
        public synchronized void reportValues(String event, Map<String, Object> params, List<Float> list) {
            values.put(event, new HashMap<>(params));
        }

        @Override
        public synchronized void reportEvent(String tag, String category, String catKey, String catValue, Map<String, Object> params) {
            eventKeys.add(catKey);
        }
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
