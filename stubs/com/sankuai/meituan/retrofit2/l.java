// Stand-in for the fork's form body (outside code, obfuscated name l): URL-encoded pairs in the
// order added; its builder b_2 has add (a) and build (c).
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class l extends RequestBody {
    private final byte[] content;

    l(byte[] content) {
        this.content = content;
    }

    @Override
    public String contentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public long contentLength() {
        return content.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
    }

    public static final class b_2 {
        private final StringBuilder text = new StringBuilder();

        public b_2 a(String name, String value) {
            try {
                if (text.length() > 0) {
                    text.append('&');
                }
                text.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public l c() {
            try {
                return new l(text.toString().getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
