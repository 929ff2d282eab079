/*
 * Adds a timestamp and a SHA-256 signature header to each request before sending it on. The digest
 * covers the method, full url, that same timestamp and the body bytes, each separated by a
 * newline, so a server can rebuild it from what it receives.
 */
package com.meituan.android.recce.bridge.parallel.networkrequest.interceptor;

import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.b_2;
import com.sankuai.meituan.retrofit2.t;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs each request: an SHA-256 digest of method, url, timestamp and body, sent with the
 * timestamp in headers so the server can check the request was not changed on the way.
 */
public class SignatureInterceptor implements t {
    static {
        com.meituan.android.paladin.Paladin.record(4049735178223376711L);
    }

    @Override
    public b_2 intercept(t.a_2 chain) throws IOException {
        Request request = chain.request();
        // The timestamp is produced once and used both in the digested text and in the header, so
        // the two always agree.
        String timestamp = String.valueOf(System.currentTimeMillis());
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        // The url string includes its query, so a change to any parameter changes the signature.
        content.write((request.method() + "\n" + request.url() + "\n" + timestamp + "\n").getBytes(StandardCharsets.UTF_8));
        // A request with no body is signed over the first three lines only.
        if (request.body() != null) {
            request.body().writeTo(content);
        }
        // The headers are added after the digest is taken, so they are not part of what is signed.
        Request signed = request.newBuilder()
                .header("Recce-Timestamp", timestamp)
                .header("Recce-Signature", sha256(content.toByteArray()))
                .build();
        return chain.a(signed);
    }

    /**
     * Returns the digest as lowercase hex, two characters per byte and 64 in all.
     */
    public static String sha256(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                // %02x pads small bytes and shows negative bytes as unsigned, for example 10 gives
                // "0a" and -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Only reached if the runtime has no SHA-256 provider, and then it is turned into an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
