// Stand-in for the request body type of Meituan's retrofit fork (outside code); the bodies hand
// their bytes on to OkHttp's real RequestBody through toOkHttp().
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;

public abstract class RequestBody {
    public abstract String contentType();

    public long contentLength() throws IOException {
        return -1;
    }

    public abstract void writeTo(OutputStream out) throws IOException;

    /** The same body as OkHttp 3's RequestBody, for a real Retrofit/OkHttp call. */
    public okhttp3.RequestBody toOkHttp() throws IOException {
        okio.Buffer buffer = new okio.Buffer();
        writeTo(buffer.outputStream());
        return okhttp3.RequestBody.create(okhttp3.MediaType.parse(contentType()), buffer.readByteArray());
    }

    /** A body holding the given bytes. */
    public static RequestBody create(final String contentType, final byte[] content) {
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
