/*
 * Gathers the steps the pay SDK tests share: a fixed host environment for starting the SDK, plain
 * HttpURLConnection calls to the pay server's merchant endpoints, and a replay of the cashier
 * page's form post. payOnLaunchedCashier ties them together. It takes the intent the SDK started
 * last and builds the cashier activity. It waits with waitFor until the WebView has loaded a page,
 * posts the pay choice through submitCashierPage, and hands the redirect target to the WebView
 * client. Every request goes through post and read, which keep no state between calls.
 */
package com.meituan.android.bizpaysdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.meituan.android.bizpaysdk.adapter.IMTBizPaySDKAdapterEnvironmentV2;
import com.meituan.android.bizpaysdk.adapter.MTBizPaySDKAdapterEnvInfo;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.ui.MTBizPayCommonActivity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Shared steps of the pay SDK tests: the host environment, the pay server's merchant and browser sides. */
public final class BizPayTestSupport {
    private BizPayTestSupport() {
    }

    /**
     * Each getter returns a fixed value except the two app-name getters, which both return
     * appName; getAppId's "26" is what the start test reads back from the config delegate as the
     * int 26.
     */
    public static IMTBizPaySDKAdapterEnvironmentV2 environment(final String appName) {
        return new IMTBizPaySDKAdapterEnvironmentV2() {
            public String getUserId() { return "u-1001"; }
            public String getUserToken() { return "user-token"; }
            public String getNBAppName() { return appName; }
            public String getCityId() { return "10"; }
            public String getAppName() { return appName; }
            public String getAppId() { return "26"; }
            public String getAppChannel() { return "test"; }
            public String getAppVersion() { return "1.0"; }
            public String getWechatKey() { return "wx-key"; }
            public String getVersionName() { return "1.0.0"; }
            public String getLatitude() { return "39.9"; }
            public String getLongitude() { return "116.4"; }
            public String getAppFlavor() { return "main"; }
            public String getEnvironment() { return "test"; }
            public boolean isDebug() { return false; }
        };
    }

    /** Starts the SDK for this test's application (the SDK keeps one environment per process). */
    public static void startSdk(Application application) {
        // Wraps the application and a "yxsupplier" environment in MTBizPaySDKAdapterEnvInfo and
        // passes them to liteInit on the manager singleton.
        MTBizPayManager.INSTANCE.liteInit(new MTBizPaySDKAdapterEnvInfo(application, environment("yxsupplier")));
    }

    /** The merchant side makes a trade; answers {trade_no, pay_token}. */
    public static JSONObject createTrade(String baseUrl, String amount) throws Exception {
        // amount is pasted into the form unencoded, so it must be a plain decimal such as "12.50".
        // An error answer leaves the body as "", and parsing that as JSON throws, failing the
        // test.
        return new JSONObject(post(baseUrl + "/bizpay/trade/create", "amount=" + amount + "&subject=order", null).body);
    }

    public static String tradeStatus(String baseUrl, String tradeNo) throws Exception {
        // tradeNo is appended unencoded, and getInputStream throws on an HTTP error status, so a
        // failed query fails the test instead of returning a status.
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "/bizpay/trade/query?trade_no=" + tradeNo).openConnection();
        return new JSONObject(read(connection.getInputStream())).getString("status");
    }

    /**
     * What the cashier page's form does in the WebView: posts the pay choice with the page's cookies
     * and answers the page the server redirects to.
     */
    public static String submitCashierPage(String pageUrl, boolean confirm) throws Exception {
        android.net.Uri page = android.net.Uri.parse(pageUrl);
        String base = page.getScheme() + "://" + page.getAuthority();
        // Cookies are looked up for the pay path itself; if there are none, getCookie gives null
        // and post sends no Cookie header.
        String cookie = CookieManager.getInstance().getCookie(base + "/bizpay/cashier/pay");
        // session_id is URI-encoded but trade_no is sent as the page gave it; confirm becomes "1"
        // to pay or "0" to give up.
        Answer answer = post(base + "/bizpay/cashier/pay", "trade_no=" + page.getQueryParameter("trade_no")
                + "&session_id=" + android.net.Uri.encode(page.getQueryParameter("session_id")) + "&confirm=" + (confirm ? "1" : "0"), cookie);
        // Only a 302 counts as a handled post; its Location header is the page the cashier should
        // go to next.
        if (answer.code != 302) {
            throw new AssertionError("pay answered " + answer.code);
        }
        return answer.location;
    }

    /** Opens the cashier the SDK launched last and pays (or gives up) on its page. */
    public static org.robolectric.android.controller.ActivityController<MTBizPayCommonActivity> payOnLaunchedCashier(
            Application application, boolean confirm) throws Exception {
        // getNextStartedActivity removes the intent it returns, so the caller must not have taken
        // the SDK's launch intent already.
        android.content.Intent launch = shadowOf(application).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<MTBizPayCommonActivity> controller =
                org.robolectric.Robolectric.buildActivity(MTBizPayCommonActivity.class, launch).setup();
        MTBizPayCommonActivity activity = controller.get();
        // The page loads off the main thread, so the main looper is pumped until the WebView
        // reports a last loaded URL.
        waitFor(() -> loadedUrl(activity) != null);
        String next = submitCashierPage(loadedUrl(activity), confirm);
        WebView webView = activity.getWebView();
        // Hands the redirect target to the screen's WebViewClient as the page's next navigation;
        // the controller is returned so the caller can destroy the activity.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, next);
        return controller;
    }

    /** The URL the cashier screen's WebView was told to load last. */
    public static String loadedUrl(MTBizPayCommonActivity activity) {
        WebView webView = activity.getWebView();
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Runs the main looper until the condition holds (the pay server answers on another thread). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows ten seconds of wall-clock time; each round idles the main looper, checks the
        // condition, then sleeps 10 ms so the server thread can answer.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * One HTTP answer: status code, Location header (null when absent) and body, which post leaves
     * as "" for errors and redirects.
     */
    static final class Answer {
        int code;
        String body;
        String location;
    }

    static Answer post(String url, String form, String cookie) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so a 302 and its Location come back to the caller instead of
        // the target page.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        Answer answer = new Answer();
        answer.code = connection.getResponseCode();
        answer.location = connection.getHeaderField("Location");
        // Status 400 and above and 302 skip the body, since getInputStream throws on an error
        // status; the body of every other status is read as UTF-8.
        answer.body = answer.code >= 400 || answer.code == 302 ? "" : read(connection.getInputStream());
        return answer;
    }

    /**
     * Closes the stream it is given and decodes the collected bytes as UTF-8, copying 4096-byte
     * chunks until read returns -1.
     */
    private static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
