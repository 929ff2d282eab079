/*
 * Checks in one test that three reporters send what they are given. The SDK and Statistics are
 * started, request params for session "s-m1" are cached, and both reporters get trade number
 * "T-M1" and that session. The metric reporter, the step reporter and
 * PayLxStatistics.reportModelView are then called in turn. Each sent record is read back as the
 * last entry of l.sent() or of the "pay" channel's events.
 */
package com.meituan.android.bizpaysdk.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.monitor.impl.l;
import com.meituan.android.bizpaysdk.BizPayTestSupport;
import com.meituan.android.bizpaysdk.platform.lx.PayLxStatistics;
import com.meituan.android.bizpaysdk.utils.AbTestManager;
import com.meituan.android.bizpaysdk.utils.MTBizPayDataUtils;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reporting: the metric reporter, the step reporter and the statistics events send their records. */
@RunWith(RobolectricTestRunner.class)
public class CashierReportersTest {
    @Test
    public void reportersSendTheirRecords() {
        Application application = RuntimeEnvironment.getApplication();
        BizPayTestSupport.startSdk(application);
        Statistics.init(application, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("pay_cashier_sdk_source", "h5");
        params.put("biz_name", "yx");
        // The tags pay_cashier_sdk_source "h5" and biz_name "yx" seen below are expected to come
        // from these params, cached under the same session id the reporters are given.
        MTBizPayDataUtils.INSTANCE.cacheRequestParams("s-m1", params);
        CashierMetricsReporter.setTradeNo("T-M1");
        CashierMetricsReporter.setSessionId("s-m1");
        CashierStepReporter.setTradeNo("T-M1");
        CashierStepReporter.setSessionId("s-m1");

        Map<String, String> tags = new HashMap<>();
        tags.put("reason", "net");
        // The values are 2f and null; the record must keep only [2f], add the tradeNo and source
        // tags to "reason", and carry app id 26 from startSdk's environment.
        CashierMetricsReporter.reportMetricWithTags("CashierPayFailed", new ArrayList<>(Arrays.asList(2f, null)), tags);
        l.Record metric = last();
        assertEquals(Arrays.asList(2f), metric.metrics.get("CashierPayFailed"));
        assertEquals("T-M1", metric.tags.get("tradeNo"));
        assertEquals("h5", metric.tags.get("pay_cashier_sdk_source"));
        assertEquals("net", metric.tags.get("reason"));
        assertEquals(26, metric.appId);

        // Sets error code -202 on the session's step info first; the step record must then carry
        // that step as pay_step and "-202" as last_exception, with [1f] as its value though null
        // was passed.
        AbTestManager.getInstance().getStepInfo("step_pay_request_cashier", "s-m1").setErrorCode(-202);
        CashierStepReporter.reportMetric("MTBizPayResult", null);
        l.Record step = last();
        assertEquals(Arrays.asList(1f), step.metrics.get("MTBizPayResult"));
        assertEquals("step_pay_request_cashier", step.tags.get("pay_step"));
        assertEquals("-202", step.tags.get("last_exception"));
        assertEquals("yx", step.tags.get("biz_name"));

        Map<String, Object> custom = new HashMap<>();
        custom.put("trade_no", "T-M1");
        // Passes the test itself as the first argument; the event's index is expected to begin
        // with this class's name.
        PayLxStatistics.reportModelView(this, "c_bizpay_cashier", "b_bizpay_test", custom);
        EventInfo event = (EventInfo) Statistics.getChannel("pay").events.peekLast();
        assertEquals("b_bizpay_test", event.val_bid);
        assertEquals("c_bizpay_cashier", event.val_cid);
        assertEquals(custom, event.val_lab.get("custom"));
        assertTrue(event.index.startsWith(CashierReportersTest.class.getName()));
    }

    /**
     * Expects at least one record sent; an empty list makes get throw IndexOutOfBoundsException.
     */
    private static l.Record last() {
        List<l.Record> sent = l.sent();
        return sent.get(sent.size() - 1);
    }
}
