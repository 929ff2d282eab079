/*
 * Runs a Recce cashier pay through the router screen to the result delegate. setUp writes a horn
 * config whitelisting version 1.0.0 of the wasai_pay_business_icashier_recce page. It puts that
 * version's bundle in the source folder, points three system properties at temporary folders and
 * starts the SDK. payWithPageResult registers a delegate for the session, starts the pay and
 * checks the router and launchrecce intents. It runs the cashier activity until pageState.isTti,
 * ends it with the given data and returns its result to the router. The two tests check the
 * CashierResult for success and for cancel.
 */
package com.meituan.android.bizpaysdk.recce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.meituan.android.bizpaysdk.BizPayTestSupport;
import com.meituan.android.bizpaysdk.manager.inner.MTBizPayManagerInnerProxy;
import com.meituan.android.bizpaysdk.model.CashierResult;
import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.meituan.android.bizpaysdk.recce.framework.MTBizPayRecceActivity;
import com.meituan.android.bizpaysdk.recce.framework.MTBizPayRecceRouterActivity;
import com.meituan.android.bizpaysdk.utils.MTBizPayDataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Recce cashier: startReccePay -> router screen -> Recce cashier screen -> result to the pay's delegate. */
@RunWith(RobolectricTestRunner.class)
public class MTBizPayRecceCashierTest {
    private Application application;
    /**
     * The delegate adds each CashierResult here in arrival order; each test runs one pay and reads
     * index 0.
     */
    private final List<CashierResult> results = new ArrayList<>();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // the cashier page's bundle, offered by the download service (Mercury stand-in)
        File horn = tmp.newFolder("horn");
        File source = tmp.newFolder("ddd-source");
        // All three properties are set before the SDK starts and cleared in tearDown.
        System.setProperty("horn.configDir", horn.getPath());
        System.setProperty("mercury.sourceDir", source.getPath());
        System.setProperty("mercury.cacheDir", tmp.newFolder("ddd-cache").getPath());
        write(new File(horn, "recce_offline_config.json"),
                "{\"wasai_pay_business_icashier_recce\":{\"whiteList\":[\"1.0.0\"],\"timeOut\":60000}}");
        // The bundle sits under folder, page name and version; the version matches the whitelist's
        // "1.0.0", which is later expected as pageState.wasmVersion.
        write(new File(source, "jinrong_wasai/wasai_pay_business_icashier_recce/1.0.0"), "wasm bundle 1.0.0");
        application = RuntimeEnvironment.getApplication();
        BizPayTestSupport.startSdk(application);
    }

    @After
    public void tearDown() {
        System.clearProperty("horn.configDir");
        System.clearProperty("mercury.sourceDir");
        System.clearProperty("mercury.cacheDir");
    }

    private static void write(File file, String text) throws Exception {
        // Creates the nested parent folders first, since Files.write does not create them.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs a Recce pay until its cashier page ends with the given result data. */
    private MTBizPayRecceRouterActivity payWithPageResult(String sessionId, String resultData) throws Exception {
        // The same session id goes into payParams below, linking this delegate to the pay.
        MTBizPayDataUtils.INSTANCE.registerResultDelegate(sessionId, results::add);
        HashMap<String, Object> payParams = new HashMap<>();
        payParams.put("session_id", sessionId);
        payParams.put("trade_no", "T-R1");
        payParams.put("pay_token", "pt-1");
        payParams.put("biz_name", "yx");
        payParams.put("biz_version", "3.1");
        payParams.put("pay_cashier_sdk_source", "wasai");
        MTBizPayManagerInnerProxy.INSTANCE.getInner().startReccePay(payParams);

        Intent route = shadowOf(application).getNextStartedActivity();
        assertEquals("/router", route.getData().getPath());
        MTBizPayRecceRouterActivity router = Robolectric.buildActivity(MTBizPayRecceRouterActivity.class, route).setup().get();
        // The router starts the cashier for a result, so its intent comes from the for-result
        // list; the same intent is later used to hand the result back.
        ShadowActivity.IntentForResult launch = shadowOf(router).getNextStartedActivityForResult();
        assertEquals("/launchrecce", launch.intent.getData().getPath());
        assertTrue(launch.intent.getData().getQueryParameter("url").startsWith("recce://pay/wasai_pay_business_icashier_recce?business_data="));

        ActivityController<MTBizPayRecceActivity> cashier = Robolectric.buildActivity(MTBizPayRecceActivity.class, new Intent(launch.intent)).setup();
        // the page's bundle is downloaded and started; then it counts as rendered
        BizPayTestSupport.waitFor(() -> cashier.get().pageState.isTti);
        assertEquals("1.0.0", cashier.get().pageState.wasmVersion);
        // finishWithResult sets the cashier's result intent, which is passed to the router with
        // RESULT_OK as the cashier's returned result.
        cashier.get().finishWithResult(resultData, null, null);
        shadowOf(router).receiveResult(launch.intent, Activity.RESULT_OK, shadowOf(cashier.get()).getResultIntent());
        cashier.destroy();
        return router;
    }

    @Test
    public void paidPageEndsInSuccess() throws Exception {
        // Result data "success" must give SUCCESS, error code 0, type FLOATING_CASHIER, trade
        // "T-R1" from payParams, extra data holding the orderId, and a finishing router.
        MTBizPayRecceRouterActivity router = payWithPageResult("s-recce-1", "{\"payResult\":\"success\",\"orderId\":\"o-1\"}");

        assertEquals(1, results.size());
        CashierResult result = results.get(0);
        assertEquals(CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS, result.cashierResultValue);
        assertEquals(0L, result.errorCode);
        assertEquals("FLOATING_CASHIER", result.cashierType);
        assertEquals("T-R1", result.tradeNo);
        assertTrue(result.extraData, result.extraData.contains("o-1"));
        assertTrue(router.isFinishing());
    }

    @Test
    public void closedPageIsACancel() throws Exception {
        // Result data "cancel" must give CANCELED with error code 300 and result message "cancel".
        payWithPageResult("s-recce-2", "{\"payResult\":\"cancel\"}");

        assertEquals(CashierResultValue.CASHIER_RESULT_VALUE_CANCELED, results.get(0).cashierResultValue);
        assertEquals(300L, results.get(0).errorCode);
        assertEquals("cancel", results.get(0).resultMsg);
    }
}
