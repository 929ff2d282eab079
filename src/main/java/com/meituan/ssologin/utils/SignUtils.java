/*
 * Builds the two header values for a request: currentDate gives the Date string, and sign gives
 * the Authorization value over method, path and that date. The caller must pass sign the same date
 * string it sends as the Date header, so the signed text and the header carry the same time.
 */
package com.meituan.ssologin.utils;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.SsoClient;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing of the SSO client: every request carries a Date header and
 * "Authorization: MWS clientId:signature", the signature being the Base64 HMAC-SHA1, keyed with
 * the client id, of "METHOD path\nDate".
 */
public class SignUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-7081418390233519961L);
    }

    public static String currentDate() {
        // Locale.US keeps day and month names in English whatever the device language is, and the
        // GMT zone keeps the clock in UTC, as the literal 'GMT' suffix states.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    public static String sign(String method, String path, String date) {
        // Without a config the client id falls back to an empty string instead of failing.
        String clientId = SsoClient.getInstance().getConfig() == null ? "" : SsoClient.getInstance().getConfig().getClientId();
        return "MWS " + clientId + ":" + signature(clientId, method, path, date);
    }

    public static String signature(String key, String method, String path, String date) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            // For method GET, path /a and date D, the signed text is "GET /a\nD". NO_WRAP keeps
            // the Base64 output on one line so it fits in a header.
            byte[] raw = mac.doFinal((method + " " + path + "\n" + date).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(raw, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.logError(e);
            return "";
        }
    }
}
