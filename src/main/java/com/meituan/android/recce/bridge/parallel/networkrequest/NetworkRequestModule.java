/*
 * Exposes a bridge method, networkRequest, that turns a script call with a URL, a JSON parameter
 * object and an optional config into one tagged request, and routes the outcome back through a
 * RecceCallback. The method resolves the URL and flattens every parameter to a string. It then
 * hands a StringRequestCallback to the request builder. That callback forwards success or failure
 * only for the tag this method set.
 */
package com.meituan.android.recce.bridge.parallel.networkrequest;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.meituan.android.recce.bridge.RecceCallback;
import com.meituan.android.recce.bridge.RecceCustomApi;
import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.android.recce.bridge.parallel.networkrequest.exception.NeoRequestException;
import com.meituan.android.recce.bridge.parallel.networkrequest.utils.NetworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class NetworkRequestModule extends RecceCustomApi {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(3384192221620591827L);
    }

    @RecceInterface(paramsList = {"url", "params", "config", "config.timeout"}, resultList = {})
    public void networkRequest(String path, JsonObject params, JsonObject config, RecceCallback callback) {
        Object[] args = {path, params, config, callback};
        // When a patch dispatcher is registered for this method, the call goes to it and nothing
        // below runs.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 973060)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 973060);
            return;
        }
        // A null or empty path fails at once and no request is made; with a null callback this is
        // a silent return.
        if (TextUtils.isEmpty(path)) {
            if (callback != null) {
                callback.onFail("request path is null");
            }
            return;
        }
        // A path without an http or https scheme is prefixed with the configured base URL as is,
        // so "api/list" becomes the base URL followed directly by "api/list", with no separator
        // added.
        if (!path.startsWith("https://") && !path.startsWith("http://")) {
            path = NetworkConfig.getBaseUrl() + path;
        }

        // Values become strings: for {"a":null,"b":[1,2],"c":3} the map holds a="", b="[1,2]" and
        // c="3".
        HashMap<String, Object> paramsMap = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
                JsonElement jsonElement = entry.getValue();
                if (jsonElement instanceof JsonNull) {
                    paramsMap.put(entry.getKey(), "");
                } else if (jsonElement instanceof JsonArray || jsonElement instanceof JsonObject) {
                    paramsMap.put(entry.getKey(), jsonElement.toString());
                } else {
                    paramsMap.put(entry.getKey(), jsonElement.getAsString());
                }
            }
        }

        // -1 means no timeout. It stays that way when config or config.timeout is absent or JSON
        // null, or when the timeout is zero or negative.
        long timeout = -1L;
        if (config != null && config.get("timeout") != null && !config.get("timeout").isJsonNull()) {
            double timeoutF = config.get("timeout").getAsFloat();
            if (timeoutF > 0) {
                // The value is multiplied by 1000 and truncated, so 1.5 gives 1500, while 0.0004
                // gives 0 and is then not passed to the builder.
                timeout = (long) (timeoutF * 1000);
            }
        }

        // This value must match the case checked in StringRequestCallback; otherwise both of its
        // paths report an unknown tag instead of the real result.
        final int REQUEST_TAG = 11189196;
        NeoRequest.NeoRequestBuilder builder = NeoRequest.newBuilder(new StringRequestCallback(callback))
                .tag(REQUEST_TAG)
                .url(path)
                .params(paramsMap);
        if (timeout > 0) {
            builder.timeout(timeout);
        }
        builder.execute();
    }

    /**
     * 接口请求结果. String类型
     */
    public static class StringRequestCallback implements RequestCallback<String> {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * May be null, in which case both outcomes are dropped.
         */
        public RecceCallback callback;

        public StringRequestCallback(RecceCallback callback) {
            Object[] args = {callback};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14008107)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14008107);
                return;
            }
            this.callback = callback;
        }

        /**
         * 请求成功
         *
         * @param tag    请求标签 如果多处使用同个callback，可以根据tag判断是哪个请求
         * @param result 返回结果
         */
        @Override
        public void onSuccess(int tag, String result) {
            Object[] args = {Integer.valueOf(tag), result};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13892841)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13892841);
                return;
            }
            if (callback == null) {
                return;
            }
            // Only the tag set in networkRequest passes the raw response string through; any other
            // tag becomes a failure.
            switch (tag) {
                case 11189196:
                    callback.onSuccess(result);
                    break;
                default:
                    callback.onFail("unkonw tag; tag=" + tag);
                    break;
            }
        }

        /**
         * 请求失败
         *
         * @param tag 请求标签
         * @param e   请求异常信息
         */
        @Override
        public void onFail(int tag, NeoRequestException e) {
            Object[] args = {Integer.valueOf(tag), e};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11181133)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11181133);
                return;
            }
            if (callback == null) {
                return;
            }
            new StringBuilder().append("onRequestFail: ").append(e.getMessage());
            switch (tag) {
                case 11189196:
                    // Only the exception message is forwarded, so the caller gets no exception
                    // type.
                    callback.onFail(e.getMessage());
                    break;
                default:
                    callback.onFail("unkonw tag; tag=" + tag);
                    break;
            }
        }
    }
}
