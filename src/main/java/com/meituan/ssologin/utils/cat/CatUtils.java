/*
 * Copies the URL, status code, body sizes and round-trip time of one OkHttp response into a
 * CatReportInfo, then passes it to the shared CatReporter.
 */
package com.meituan.ssologin.utils.cat;

import com.meituan.robust.ChangeQuickRedirect;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Turns each HTTP response of the SSO client into a CatReporter report.
 */
public class CatUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(2853925815372606953L);
    }

    public static void reportResponse(Response response, int code) {
        Request request = response.request();
        CatReportInfo info = new CatReportInfo();
        info.url = request.url().toString();
        info.statusCode = code;
        info.requestBytes = request.body() == null ? 0 : safeLength(request);
        // contentLength is -1 when the size is unknown, and Math.max turns that into 0.
        info.responseBytes = response.body() == null ? 0 : (int) Math.max(0, response.body().contentLength());
        // Uses OkHttp's send and receive timestamps, so this duration does not include reading the
        // body.
        info.responseTime = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
        CatReporter.getInstance().report(info);
    }

    public static int safeLength(Request request) {
        try {
            // Reading a request body's length can throw IOException; any exception here counts as
            // 0 bytes.
            return (int) Math.max(0, request.body().contentLength());
        } catch (Exception e) {
            return 0;
        }
    }
}
