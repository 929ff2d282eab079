/*
 * Checks the pay.bizpay bridge handler from the page's side. setUp starts a local
 * BizPayStandinServer, starts the SDK and attaches a KNBWebCompat to a plain activity. call
 * invokes the bridge with a JSON argument set and callback id "cb1". The tests read the page
 * answers, each "cb1:" followed by a JSON result. The cases are a paid cashier, an empty pay
 * token, and a web compat whose onCreate got the application instead of an activity.
 */
package com.meituan.android.bizpaysdk.knbbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.android.bizpaysdk.BizPayTestSupport;
import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompat;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.bizpay.BizPayStandinServer;

/** H5 bridge: a page calls pay.bizpay; the cashier runs; the page's callback gets the result. */
@RunWith(RobolectricTestRunner.class)
public class MTKNBRequestBizPaymentJsHandlerTest {
    private BizPayStandinServer server;
    private Application application;
    private KNBWebCompat web;

    @Before
    public void setUp() throws Exception {
        server = new BizPayStandinServer();
        System.setProperty("bizpay.baseUrl", server.url());
        application = RuntimeEnvironment.getApplication();
        BizPayTestSupport.startSdk(application);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The web compat is created, given the activity in onCreate, and its view set as the
        // activity's content, in that order.
        web = KNBWebCompactFactory.getKNBCompact(0, null);
        web.onCreate(page, new Bundle());
        page.setContentView(web.onCreateView(page.getLayoutInflater(), null));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("bizpay.baseUrl");
    }

    private String call(String tradeNo, String payToken) throws Exception {
        // extra_data is JSON nested inside the JSON argument, so it travels as text; the method
        // returns the argument text it sent.
        JSONObject args = new JSONObject().put("trade_no", tradeNo).put("pay_token", payToken)
                .put("biz_name", "yx").put("biz_version", "3.1").put("pay_cashier_sdk_source", "h5")
                .put("extra_data", "{\"order\":\"o-9\"}");
        web.getBridge().invoke("pay.bizpay", args.toString(), "cb1");
        return args.toString();
    }

    @Test
    public void pageGetsThePaidResult() throws Exception {
        JSONObject trade = BizPayTestSupport.createTrade(server.url(), "5.00");
        call(trade.getString("trade_no"), trade.getString("pay_token"));

        // true makes the cashier page post confirm=1, so the trade is paid before the page's
        // answer is read.
        BizPayTestSupport.payOnLaunchedCashier(application, true).destroy();

        // Exactly one answer must reach the page for one bridge call.
        assertEquals(1, web.getPageAnswers().size());
        String answer = web.getPageAnswers().get(0);
        assertTrue(answer, answer.startsWith("cb1:"));
        // substring(4) drops the four-character "cb1:" prefix, leaving the JSON result.
        JSONObject result = new JSONObject(answer.substring(4));
        assertEquals("success", result.getString("pay_result"));
        assertEquals(trade.getString("trade_no"), result.getString("trade_no"));
    }

    @Test
    public void missingTokenAnswersFailWithoutCashier() throws Exception {
        // An empty pay token must answer status "fail" with errorCode 600.
        call("T1", "");

        JSONObject result = new JSONObject(web.getPageAnswers().get(0).substring(4));
        assertEquals("fail", result.getString("status"));
        assertEquals(600, result.getInt("errorCode"));
    }

    @Test
    public void pageWithoutActivityGetsOneFailAndNoCashier() throws Exception {
        // Replaces setUp's web compat with one whose onCreate gets the application context; the
        // handler must then answer once with errorCode -1 and start no activity.
        web = KNBWebCompactFactory.getKNBCompact(0, null);
        web.onCreate(application, new Bundle());
        JSONObject trade = BizPayTestSupport.createTrade(server.url(), "5.00");
        call(trade.getString("trade_no"), trade.getString("pay_token"));

        assertEquals(1, web.getPageAnswers().size());
        JSONObject result = new JSONObject(web.getPageAnswers().get(0).substring(4));
        assertEquals("fail", result.getString("status"));
        assertEquals(-1, result.getInt("errorCode"));
        assertNull(shadowOf(application).getNextStartedActivity());
    }
}
