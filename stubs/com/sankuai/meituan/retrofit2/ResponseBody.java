// Stand-in for Meituan's retrofit fork ResponseBody: a fully read response body.
package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public abstract class ResponseBody {
    public abstract String contentType();

    public abstract long contentLength();

    public abstract byte[] bytes();

    public InputStream source() {
        return new ByteArrayInputStream(bytes());
    }

    public String string() {
        return new String(bytes(), StandardCharsets.UTF_8);
    }

    public void close() {
    }

    public static ResponseBody create(final String contentType, final byte[] content) {
        return new ResponseBody() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return content.length;
            }

            @Override
            public byte[] bytes() {
                return content;
            }
        };
    }
}
