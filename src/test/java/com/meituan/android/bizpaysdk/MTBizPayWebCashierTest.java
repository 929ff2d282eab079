/*
 * Runs the web cashier end to end against a local BizPayStandinServer whose URL is put in the
 * bizpay.baseUrl property before the adapter starts. Each test makes a trade through the merchant
 * endpoint and starts a pay with the adapter. It then opens the launched MTBizPayCommonActivity
 * and pays, gives up, uses a wrong token or presses back. The pay callback fills codes and
 * responses, and the tests check them against the trade status the server keeps.
 */
package com.meituan.android.bizpaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;

import com.meituan.android.bizpaysdk.adapter.MTBizPaySDKAdapterManager;
import com.meituan.android.bizpaysdk.ui.MTBizPayCommonActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.bizpay.BizPayStandinServer;

/** Web cashier: adapter pay -> cashier launch scheme -> cashier screen -> pay server -> result. */
@RunWith(RobolectricTestRunner.class)
public class MTBizPayWebCashierTest {
    /**
     * A new server is made in each setUp and stopped in tearDown.
     */
    private BizPayStandinServer server;
    private Application application;
    private MTBizPaySDKAdapterManager adapter;
    /**
     * Filled by the pay callback in arrival order; tests read the first entry.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<JSONObject> responses = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BizPayStandinServer();
        System.setProperty("bizpay.baseUrl", server.url());
        application = RuntimeEnvironment.getApplication();
        adapter = new MTBizPaySDKAdapterManager();
        adapter.init(application, BizPayTestSupport.environment("yxsupplier"));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("bizpay.baseUrl");
    }

    /**
     * Starts a pay and checks the intent the adapter fired: a meituanbizpayment URI with path
     * /launch carrying the trade number. setup() then runs the cashier activity from that same
     * intent through create, start and resume.
     */
    private ActivityController<MTBizPayCommonActivity> pay(String tradeNo, String payToken) {
        adapter.pay("biz-token", payToken, "wx", "m-1", "1.0", "yx", tradeNo, "", "0", (code, response) -> {
            codes.add(code);
            responses.add(response);
        });
        // getNextStartedActivity removes the intent it returns, so the activity is built from the
        // one intent this pay started.
        Intent launch = shadowOf(application).getNextStartedActivity();
        assertNotNull(launch);
        assertEquals("meituanbizpayment", launch.getData().getScheme());
        assertEquals("/launch", launch.getData().getPath());
        assertEquals(tradeNo, launch.getData().getQueryParameter("trade_no"));
        return Robolectric.buildActivity(MTBizPayCommonActivity.class, launch).setup();
    }

    @Test
    public void paidCashierEndsInSuccess() throws Exception {
        JSONObject trade = BizPayTestSupport.createTrade(server.url(), "12.50");
        final List<String> broadcasts = new ArrayList<>();
        // Registered before the pay, so a result broadcast sent during it is not missed; each
        // broadcast's result-data extra is collected.
        LocalBroadcastManager.getInstance(application).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getStringExtra("mt_biz_pay_action_pay_result_data"));
            }
        }, new IntentFilter("mt_biz_pay_action_pay_result"));

        ActivityController<MTBizPayCommonActivity> controller = pay(trade.getString("trade_no"), trade.getString("pay_token"));
        MTBizPayCommonActivity activity = controller.get();
        BizPayTestSupport.waitFor(() -> BizPayTestSupport.loadedUrl(activity) != null);
        String page = BizPayTestSupport.loadedUrl(activity);
        assertTrue(page, page.startsWith(server.url() + "/bizpay/cashier/page"));
        assertTrue(activity.cookieSet);

        // the user pays on the cashier page; the server sends the page to the success URL
        String next = BizPayTestSupport.submitCashierPage(page, true);
        WebView webView = activity.getWebView();
        // shouldOverrideUrlLoading returning true means the screen handles the success URL itself
        // instead of letting the WebView load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, next));

        assertEquals("paid", BizPayTestSupport.tradeStatus(server.url(), trade.getString("trade_no")));
        // A paid trade gives one callback of code 1 with error_code 0, and the activity finishes
        // with result code 1.
        assertEquals(1, codes.size());
        assertEquals(1, (int) codes.get(0));
        assertEquals(0, responses.get(0).getLong("error_code"));
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        // Local broadcasts are delivered through the main looper, so it is idled before they are
        // counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, broadcasts.size());
        controller.destroy();
    }

    @Test
    public void givingUpOnThePageFails() throws Exception {
        JSONObject trade = BizPayTestSupport.createTrade(server.url(), "4.20");
        adapter.pay("biz-token", trade.getString("pay_token"), "wx", "m-1", "1.0", "yx", trade.getString("trade_no"), "", "0",
                (code, response) -> {
                    codes.add(code);
                    responses.add(response);
                });
        // Posts confirm=0 on the page; the test then expects code 2, error_code 400 and the trade
        // still "unpaid".
        BizPayTestSupport.payOnLaunchedCashier(application, false).destroy();

        assertEquals(2, (int) codes.get(0));
        assertEquals(400, responses.get(0).getLong("error_code"));
        assertEquals("unpaid", BizPayTestSupport.tradeStatus(server.url(), trade.getString("trade_no")));
    }

    @Test
    public void wrongPayTokenFailsWithRequestError() throws Exception {
        JSONObject trade = BizPayTestSupport.createTrade(server.url(), "3.00");
        ActivityController<MTBizPayCommonActivity> controller = pay(trade.getString("trade_no"), "not-the-token");
        // A wrong token leaves no page to pay, so the test only waits for the callback to arrive.
        BizPayTestSupport.waitFor(() -> !codes.isEmpty());

        assertEquals(2, (int) codes.get(0));
        assertEquals(500, responses.get(0).getLong("error_code"));
        // no cashier token came back, so the request went once more over plain HTTP (each request
        // reaches the server twice: once for the page's cookie listener, once for the caller)
        assertEquals(4, server.cashierOpens());
        assertEquals("unpaid", BizPayTestSupport.tradeStatus(server.url(), trade.getString("trade_no")));
        controller.destroy();
    }

    @Test
    public void leavingTheCashierCancels() throws Exception {
        JSONObject trade = BizPayTestSupport.createTrade(server.url(), "8.00");
        ActivityController<MTBizPayCommonActivity> controller = pay(trade.getString("trade_no"), trade.getString("pay_token"));
        MTBizPayCommonActivity activity = controller.get();
        BizPayTestSupport.waitFor(() -> BizPayTestSupport.loadedUrl(activity) != null);

        // Back is pressed before any pay post, which must give code 3 with error_code 800 and
        // leave the trade unpaid.
        activity.onBackPressed();

        assertEquals(3, (int) codes.get(0));
        assertEquals(800, responses.get(0).getLong("error_code"));
        assertEquals("unpaid", BizPayTestSupport.tradeStatus(server.url(), trade.getString("trade_no")));
        controller.destroy();
    }
}
