/*
 * Serializes a value as JSON into a request body. The type adapter given at construction writes
 * the value through a JsonWriter from the shared Gson into an in-memory okio Buffer as UTF-8 text.
 * The buffer's bytes are then returned with a JSON content type.
 */
package com.meituan.android.paybase.retrofit.converter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.utils.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.g0;
import com.sankuai.meituan.retrofit2.h;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okio.Buffer;

/**
 * Retrofit Converter for {@link RequestBody}, convert bean class to json format request.
 *
 * @param <T> the type of request body object
 */
public final class JsonRequestBodyConverter<T> implements h<T, RequestBody> {

    /**
     * The writer must use UTF-8 to match the charset declared in the content type of the returned
     * body.
     */
    public static final Charset CHARSET = Charset.forName("UTF-8");
    public TypeAdapter<T> typeAdapter;

    public JsonRequestBodyConverter(TypeAdapter<T> typeAdapter) {
        if (PatchProxy.isSupport(new Object[]{typeAdapter}, this, changeQuickRedirect, 326551)) {
            PatchProxy.accessDispatch(new Object[]{typeAdapter}, this, changeQuickRedirect, 326551);
            return;
        }
        this.typeAdapter = typeAdapter;
    }

    static {
        Paladin.record(9218525724713089369L);
    }
    @Override
    public RequestBody a(T value) throws IOException {
        // When PatchProxy reports a patch for this call, its dispatched result is returned and the
        // code below is skipped.
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 4288961)) {
            return (RequestBody) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 4288961);
        }
        Buffer buffer = new Buffer();
        // The OutputStreamWriter buffers characters, so nothing reaches the Buffer until that
        // writer is flushed.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), CHARSET);
        JsonWriter jsonWriter = GsonUtils.getGson().newJsonWriter(writer);
        typeAdapter.write(jsonWriter, value);
        //必须close()writer 否则json为空
        jsonWriter.close();
        // The close has flushed every character, so reading the whole ByteString drains the buffer
        // into one byte array for the body.
        return g0.e(buffer.readByteString().toByteArray(), "application/json; charset=UTF-8");
    }
    public static ChangeQuickRedirect changeQuickRedirect;

}
