/*
 * Checks two routes for starting the SDK under Robolectric. setUp writes three JSON config files
 * into a temporary horn folder and points the horn.configDir property at it. It also clears the
 * pay config loader's factory value so that loader starts again; tearDown clears the property. One
 * test calls the adapter's init twice and checks that the first environment wins and that the
 * configs and the pay.bizpay handler are in place. The other puts values into PropertyRegistry
 * areas and checks that MTBizPaySDKInit.init carries them into the config delegate.
 */
package com.meituan.android.bizpaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.android.bizpaysdk.adapter.MTBizPaySDKAdapterManager;
import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.knbbridge.MTKNBRequestBizPaymentJsHandler;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.manager.export.MTBizPaySDKInit;
import com.meituan.android.bizpaysdk.platform.horn.PayHornConfigLoader;
import com.meituan.android.bizpaysdk.platform.horn.RecceHornConfig;
import com.meituan.android.bizpaysdk.utils.LocalConfigStore;
import com.meituan.android.mmpaas.PropertyRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Starting the SDK: the adapter's init (once only) and the mmpaas init route. */
@RunWith(RobolectricTestRunner.class)
public class MTBizPaySdkStartTest {
    /**
     * The rule makes a new folder for each test and deletes it afterwards, so one test's config
     * files never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application application;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        File horn = folder.newFolder("horn");
        write(horn, "horn_biz_pay_sdk_config.json", "{\"sdk_report_more_logcat_on\":true,\"normal_error_codes\":[\"0\"]}");
        // The test expects the third file to be reached through this file's hornlist: source
        // "wasai" then resolves to timeout "6000" and first bundle "wasai_cashier", and network
        // type is "http".
        write(horn, "bizpay_sdk_recce_config.json", "{\"hornlist\":[\"bizpay_recce_wasai\"],\"networkType\":\"http\",\"version\":\"3\"}");
        write(horn, "bizpay_recce_wasai.json", "{\"pay_cashier_sdk_source\":\"wasai\",\"bizpayTimeout\":\"6000\",\"bundleList\":[\"wasai_cashier\"]}");
        // Set in setUp, before either test starts the SDK, and cleared in tearDown.
        System.setProperty("horn.configDir", horn.getPath());
        // the pay config loader is a process-wide singleton that starts once; start it afresh here
        PayHornConfigLoader.factory.value = null;
    }

    @After
    public void tearDown() {
        System.clearProperty("horn.configDir");
    }

    private static void write(File dir, String name, String text) throws Exception {
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void adapterInitStartsTheSdkOnce() {
        MTBizPaySDKAdapterManager adapter = new MTBizPaySDKAdapterManager();
        adapter.init(application, BizPayTestSupport.environment("yxsupplier"));
        // This second init with "other-app" must change nothing: the delegate still reports
        // "yxsupplier", and app id 26 parsed from the first environment's "26".
        adapter.init(application, BizPayTestSupport.environment("other-app"));

        MTBizPayConfigDelegate delegate = MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate();
        assertEquals("yxsupplier", delegate.getAppName());
        assertEquals(26, delegate.getAppId());
        // Horn configs were read and kept in the local store
        assertTrue(PayHornConfigLoader.getInstance().isReportMoreLogcat());
        assertTrue(PayHornConfigLoader.getInstance().isNormalErrorCode("0"));
        // The raw config JSON is expected in LocalConfigStore under "horn_biz_pay_sdk_config"; ""
        // is the default when nothing was stored.
        assertTrue(LocalConfigStore.getInstance().getString("horn_biz_pay_sdk_config", "").contains("normal_error_codes"));
        assertEquals("http", RecceHornConfig.getNetworkType());
        assertEquals("6000", RecceHornConfig.getTimeout("wasai"));
        assertEquals("wasai_cashier", RecceHornConfig.getFirstBundle("wasai"));
        // the H5 pay bridge is registered
        assertTrue(JsHandlerFactory.createJsHandler("pay.bizpay") instanceof MTKNBRequestBizPaymentJsHandler);
    }

    @Test
    public void mmpaasInitReadsThePropertyAreas() {
        // The values go into the process-wide registry before init reads them; cityId is stored as
        // the long 17L and the delegate hands it back as the string "17".
        PropertyRegistry.instance.getArea("user").put("userId", "42");
        PropertyRegistry.instance.getArea("city").put("cityId", 17L);
        PropertyRegistry.instance.getArea("build").put("versionName", "2.1.0");

        // The fifth argument comes back as getDebugPayHost and the last as getWechatKey; no area
        // supplies a location, and the delegate answers "0" for latitude.
        MTBizPaySDKInit.init(application, 26, "yxsupplier", "https://pay.example", "http://127.0.0.1:9", null, "wx-app");

        MTBizPayConfigDelegate delegate = MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate();
        assertEquals("42", delegate.getUserId());
        assertEquals("17", delegate.getCityId());
        assertEquals("2.1.0", delegate.getAppVersion());
        assertEquals("wx-app", delegate.getWechatKey());
        assertEquals("http://127.0.0.1:9", delegate.getDebugPayHost());
        assertEquals("0", delegate.getLatitude());
        assertNull(delegate.getHttpCookies());
    }
}
