/*
 * Robolectric tests of Recce reporting. setUp sends log uploads to a local RecceStandinServer
 * through recce.logBaseUrl and runs the setup call with a proxy that answers null; tearDown resets
 * the config and stops the server. The first test reports a platform error and checks the counted
 * metric, the SC event on the pay statistics channel and the log the server received, including
 * its query parameters. The second starts a page through RecceRootView, drives its plugins through
 * show and finish, and checks the run and show reports. ofThisPage accepts a report only when its
 * bundle_name is stat-page.
 */
package com.meituan.android.recce.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.recce.RecceInternalPackages;
import com.meituan.android.recce.ReccePlugin;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.views.base.rn.root.RecceRootView;
import com.meituan.metrics.k;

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
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.recce.RecceStandinServer;

@RunWith(RobolectricTestRunner.class)
public class ReportUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private RecceStandinServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = new RecceStandinServer();
        // The first test inspects the logs and query parameters this server receives.
        System.setProperty("recce.logBaseUrl", server.url());
        // the Recce start as the pay SDK runs it, which installs the runtime's reporter
        com.meituan.android.recce.b_2.q(activity, (com.meituan.android.recce.a_2) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{com.meituan.android.recce.a_2.class}, (proxy, method, args) -> null));
    }

    @After
    public void tearDown() {
        // Resets the plugin config to null and stops the server, so the next test starts from its
        // own setup.
        RecceInternalPackages.setConfig(null);
        server.stop();
    }

    private static Map<String, Object> reported(String event) {
        return k.l().report(event);
    }

    @Test
    public void platformErrorIsCountedAndItsLogPostedToTheLogServer() throws Exception {
        RecceContext context = RecceContext.builder(activity, "recce://bizpay/cashier?bundle_name=pay-page", "bizpay")
                .reporter(() -> new HashMap<>(java.util.Collections.singletonMap("cashier_source", (Object) "qr")))
                .build();
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("step", "pay");
        // The error name, stack text and extra map each show up in three places: the metric, the
        // statistics event and the uploaded log.
        ReportUtils.reportPlatformError(context, "engine crashed", "at engine.run", extra);

        Map<String, Object> counted = reported("recce_platform_error");
        assertEquals("engine crashed", counted.get("error_name"));
        assertEquals("pay-page", counted.get("bundle_name"));
        assertEquals("qr", counted.get("cashier_source"));
        // The values list holds a single count of 1.0f for this one error.
        assertEquals(java.util.Arrays.asList(1.0f), counted.get("values"));
        // peekLast takes the most recent event on the pay channel, which has to be the SC event
        // this report produced.
        EventInfo sc = (EventInfo) Statistics.getChannel("pay").events.peekLast();
        assertEquals(EventName.SC, sc.nm);
        assertEquals("b_pay_recce_platform_error_sc", sc.val_bid);
        assertEquals("c_pay_neo", sc.val_cid);
        assertEquals("engine crashed", sc.val_lab.get("error_name"));

        // The upload arrives after the call returns, so the test waits for exactly one log at the
        // server.
        await(() -> server.logs().size() == 1);
        JSONObject log = server.logs().get(0);
        assertEquals("com.sankuai.wasai.platform", log.getString("project"));
        assertEquals("engine crashed", log.getString("sec_category"));
        assertEquals("at engine.run", log.getString("content"));
        assertEquals("pay", log.getJSONObject("dynamicMetric").getString("step"));
        // webVersion travels as a query parameter of the upload, not in its JSON body.
        assertEquals("1.21.0.7", server.logQueries().get(0).get("webVersion"));
    }

    @Test
    public void statisticsPluginReportsThePageRunFromStartToFinish() throws Exception {
        File horn = tmp.newFolder("horn");
        File source = tmp.newFolder("ddd-source");
        System.setProperty("horn.configDir", horn.getPath());
        System.setProperty("mercury.sourceDir", source.getPath());
        System.setProperty("mercury.cacheDir", tmp.newFolder("ddd-cache").getPath());
        // The config whitelists stat-page 2.1.0, and the matching bundle is written where the
        // source folder expects it.
        write(new File(horn, "recce_offline_config.json"), "{\"stat-page\":{\"whiteList\":[\"2.1.0\"],\"timeOut\":60000}}");
        write(new File(source, "jinrong_wasai/stat-page/2.1.0"), "wasm bundle 2.1.0");
        RecceContext context = RecceContext.builder(activity, "recce://bizpay/cashier?bundle_name=stat-page", "bizpay").build();
        RecceRootView rootView = new RecceRootView(context);
        // Starting the root view loads and runs the bundle; the run reports checked below appear
        // while await idles the looper.
        rootView.startRecceApplication();
        // the metrics stand-in keeps the process's reports: only this page's count
        await(() -> ofThisPage("recce_run_biz_wasm_end"));
        assertTrue(ofThisPage("recce_run_start"));
        // The biz start report carries the whitelisted version that was loaded from the source
        // folder.
        assertEquals("2.1.0", reported("recce_run_biz_start").get("wasm_version"));

        // the page shows, then finishes
        for (ReccePlugin plugin : context.getPlugins()) {
            plugin.onShow();
            Thread.sleep(5); // the show duration is counted in whole milliseconds and must be above 0
            // Finishing with the done URL ends the run: recce_run_end reports success, with that
            // URL as extraTag.
            plugin.onPageFinished("recce://bizpay/cashier/done");
        }
        Map<String, Object> runEnd = reported("recce_run_end");
        assertEquals("success", runEnd.get("status"));
        assertEquals("recce://bizpay/cashier/done", runEnd.get("extraTag"));
        assertEquals("stat-page", runEnd.get("bundle_name"));
        assertTrue(ofThisPage("recce_show_end"));
    }

    private static boolean ofThisPage(String event) {
        Map<String, Object> report = reported(event);
        // A missing report and a report from another bundle both count as not yet seen.
        return report != null && "stat-page".equals(report.get("bundle_name"));
    }

    /**
     * At most 500 rounds of idle plus a 10 ms sleep, then a final idle before the assertion.
     */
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
