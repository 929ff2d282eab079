/*
 * Builds one bridge request with NeoRequestBuilder and sends it as a form post through
 * NeoRequestService. execute adds a timeout header when a timeout is set and enqueues the call. It
 * turns every answer into either onSuccess with the body text or onFail with a
 * NeoRequestException, both carrying the request's tag. A builder can be reused, because each
 * build makes a new request from the builder's current fields.
 */
package com.meituan.android.recce.bridge.parallel.networkrequest;

import com.meituan.android.recce.bridge.parallel.networkrequest.exception.NeoRequestException;
import com.meituan.android.recce.bridge.parallel.networkrequest.interceptor.ErrorInterceptor;
import com.meituan.android.recce.bridge.parallel.networkrequest.utils.NetworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.e_2;

import java.util.HashMap;
import java.util.Map;

/**
 * One bridge request, sent through RetrofitManager's client; the answer reaches the callback
 * with the request's tag, on the main thread.
 */
public class NeoRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-7760317920183645263L);
    }

    /**
     * May be null, in which case every answer is dropped.
     */
    public final RequestCallback<String> callback;
    /**
     * Handed back with every answer so that one callback can tell several requests apart; it is 0
     * when the builder never set it.
     */
    public final int tag;
    public final String url;
    public final Map<String, Object> params;
    /**
     * In milliseconds; 0 or less keeps the client's own timeouts.
     */
    public final long timeout;

    public NeoRequest(NeoRequestBuilder builder) {
        this.callback = builder.callback;
        this.tag = builder.tag;
        this.url = builder.url;
        // Replaced by an empty map when none was given, so the form is never built from null. A
        // given map is kept as it is, not copied.
        this.params = builder.params == null ? new HashMap<String, Object>() : builder.params;
        this.timeout = builder.timeout;
    }

    public static NeoRequestBuilder newBuilder(RequestCallback<String> callback) {
        return new NeoRequestBuilder(callback);
    }

    public void execute() {
        Map<String, String> headers = new HashMap<>();
        if (timeout > 0) {
            // Sent as plain milliseconds, e.g. a timeout of 3000 gives the header value "3000".
            headers.put(NetworkConfig.TIMEOUT_HEADER, String.valueOf(timeout));
        }
        // A service is created from the shared Retrofit instance on each execute.
        Call<String> call = RetrofitManager.getRetrofit().create(NeoRequestService.class).post(url, params, headers);
        call.enqueue(new e_2<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (callback == null) {
                    return;
                }
                // A 2xx status alone is not enough: a 200 with no body fails with code 200 and the
                // message "HTTP 200".
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(tag, response.body());
                } else {
                    callback.onFail(tag, new NeoRequestException(response.code(), "HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback == null) {
                    return;
                }
                // Only an HttpStatusException carries a status. Any other failure is reported with
                // code -1 and the throwable's message, which may be null.
                int code = t instanceof ErrorInterceptor.HttpStatusException ? ((ErrorInterceptor.HttpStatusException) t).code : -1;
                callback.onFail(tag, new NeoRequestException(code, t.getMessage()));
            }
        });
    }

    public static class NeoRequestBuilder {
        public final RequestCallback<String> callback;
        public int tag;
        public String url;
        public Map<String, Object> params;
        public long timeout;

        public NeoRequestBuilder(RequestCallback<String> callback) {
            this.callback = callback;
        }

        public NeoRequestBuilder tag(int tag) {
            this.tag = tag;
            return this;
        }

        public NeoRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NeoRequestBuilder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public NeoRequestBuilder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public NeoRequest build() {
            return new NeoRequest(this);
        }

        /**
         * Shortcut for build then execute, so calling it twice sends two separate requests.
         */
        public void execute() {
            build().execute();
        }
    }
}
