// Stand-in for the fork's request body factory (outside code, obfuscated name g0):
// e(bytes, contentType) makes a body holding those bytes.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;

public final class g0 {
    private g0() {
    }

    public static RequestBody e(final byte[] content, final String contentType) {
        return new RequestBody() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return content.length;
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                out.write(content);
            }
        };
    }
}
