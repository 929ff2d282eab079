/*
 * Converts URL-encoded form bodies to and from ordered string maps. parseFormBody writes the body
 * into an okio Buffer, splits the UTF-8 text on '&' and '=', and URL-decodes each key and value.
 * buildFormBody feeds a map's entries back in iteration order. A key parsed with no value maps to
 * null, which buildFormBody then sends as an empty string.
 */
package com.meituan.android.paybase.retrofit.interceptor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.l;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;

public final class FormBodyUtils {

    static {
        Paladin.record(-7965994631600768250L);
    }

    // 解析表单内容
    @NonNull
    public static Map<String, String> parseFormBody(RequestBody requestBody) throws IOException {
        if (PatchProxy.isSupport(new Object[]{requestBody}, null, changeQuickRedirect, 10079586)) {
            return (Map<String, String>)PatchProxy.accessDispatch(new Object[]{requestBody}, null, changeQuickRedirect, 10079586);
        }
        // LinkedHashMap keeps the body's field order; a repeated key keeps its first position but
        // takes its last value.
        Map<String, String> map = new LinkedHashMap<>();
        Buffer buffer = new Buffer();
        buffer.clear();

        if (requestBody != null) {
            requestBody.writeTo(buffer.outputStream());
            final String content = buffer.readUtf8();
            if (!TextUtils.isEmpty(content)) {
                // Example: "a=1&b&c=x%20y" gives {a=1, b=null, c=x y}.
                final String[] pairs = content.split("&");
                for (String pair : pairs) {
                    if ("=".equals(pair.trim())) {
                        continue;
                    }
                    // String.split drops trailing empty parts, so "a=" yields one element and a
                    // null value; for "a=b=c" only "b" is kept as the value.
                    final String[] keyValue = pair.split("=");
                    if (keyValue.length == 1) {
                        map.put(URLDecoder.decode(keyValue[0]), null);
                    } else {
                        map.put(URLDecoder.decode(keyValue[0]), URLDecoder.decode(keyValue[1]));
                    }
                }
            }
        }

        return map;
    }

    // 构造表单内容
    @NonNull
    public static RequestBody buildFormBody(@NonNull Map<String, String> formMap) {
        if (PatchProxy.isSupport(new Object[]{formMap}, null, changeQuickRedirect, 822435)) {
            return (RequestBody)PatchProxy.accessDispatch(new Object[]{formMap}, null, changeQuickRedirect, 822435);
        }
        final l.b_2 builder = new l.b_2();
        for (Map.Entry<String, String> entry : formMap.entrySet()) {
            // Null values are replaced with "" so that null is never passed for an entry.
            builder.a(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.c();
    }
    public static ChangeQuickRedirect changeQuickRedirect;

}
