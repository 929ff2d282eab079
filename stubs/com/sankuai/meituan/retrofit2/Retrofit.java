// Stand-in for Meituan's retrofit fork Retrofit. It hands on to the real Retrofit 2 and OkHttp 3:
// service interfaces use retrofit2.http annotations and return this fork's Call; the fork's
// interceptors (t) run inside one OkHttp interceptor; the fork's converter factories (h.Factory)
// are offered to Retrofit; callbacks are delivered on the main thread. With a call factory set,
// the network step goes through it instead of OkHttp.
package com.sankuai.meituan.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.meituan.retrofit2.raw.a_2;
import com.sankuai.meituan.retrofit2.raw.b_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okio.Buffer;

public final class Retrofit {
    private final String baseUrl;
    private final List<h.Factory> converterFactories;
    private retrofit2.Retrofit delegate;

    private Retrofit(String baseUrl, List<h.Factory> converterFactories) {
        this.baseUrl = baseUrl;
        this.converterFactories = converterFactories;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public <T> T create(Class<T> service) {
        return delegate.create(service);
    }

    public static final class Builder {
        private String baseUrl;
        private a_2.a_3 callFactory;
        private final List<h.Factory> converterFactories = new ArrayList<>();
        private final List<t> interceptors = new ArrayList<>();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** A null factory keeps the stand-in's own OkHttp client. */
        public Builder callFactory(a_2.a_3 callFactory) {
            this.callFactory = callFactory;
            return this;
        }

        public Builder addConverterFactory(h.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder addInterceptor(t interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Retrofit build() {
            Retrofit retrofit = new Retrofit(baseUrl, Collections.unmodifiableList(new ArrayList<>(converterFactories)));
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new InterceptorBridge(new ArrayList<>(interceptors), callFactory))
                    .build();
            final Handler main = new Handler(Looper.getMainLooper());
            Executor mainExecutor = main::post;
            retrofit.delegate = new retrofit2.Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(mainExecutor)
                    .addCallAdapterFactory(new CallAdapterBridge())
                    .addConverterFactory(new ConverterBridge(retrofit))
                    .build();
            return retrofit;
        }
    }

    // ---- interceptors: fork chain inside one OkHttp application interceptor ----

    static final class InterceptorBridge implements okhttp3.Interceptor {
        final List<t> interceptors;
        final a_2.a_3 callFactory;

        InterceptorBridge(List<t> interceptors, a_2.a_3 callFactory) {
            this.interceptors = interceptors;
            this.callFactory = callFactory;
        }

        @Override
        public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
            okhttp3.Request original = chain.request();
            Request request = toFork(original);
            b_2 raw = new ForkChain(this, 0, request, chain).a(request);
            return toOkHttp(raw, original);
        }
    }

    static final class ForkChain implements t.a_2 {
        final InterceptorBridge bridge;
        final int index;
        final Request request;
        final okhttp3.Interceptor.Chain okChain;

        ForkChain(InterceptorBridge bridge, int index, Request request, okhttp3.Interceptor.Chain okChain) {
            this.bridge = bridge;
            this.index = index;
            this.request = request;
            this.okChain = okChain;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public b_2 a(Request request) throws IOException {
            if (index < bridge.interceptors.size()) {
                return bridge.interceptors.get(index).intercept(new ForkChain(bridge, index + 1, request, okChain));
            }
            if (bridge.callFactory != null) {
                return bridge.callFactory.get(request).execute();
            }
            return toForkRaw(okChain.proceed(toOkHttp(request)));
        }
    }

    static Request toFork(okhttp3.Request request) throws IOException {
        Request.Builder builder = new Request.Builder().url(request.url().toString());
        for (int i = 0; i < request.headers().size(); i++) {
            builder.addHeader(request.headers().name(i), request.headers().value(i));
        }
        RequestBody body = null;
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            MediaType type = request.body().contentType();
            body = RequestBody.create(type == null ? null : type.toString(), buffer.readByteArray());
        }
        return builder.method(request.method(), body).build();
    }

    static okhttp3.Request toOkHttp(Request request) throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url());
        for (Header header : request.headers()) {
            builder.addHeader(header.getName(), header.getValue());
        }
        okhttp3.RequestBody body = null;
        if (request.body() != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            request.body().writeTo(out);
            String type = request.body().contentType();
            body = okhttp3.RequestBody.create(type == null ? null : MediaType.parse(type), out.toByteArray());
        }
        return builder.method(request.method(), body).build();
    }

    static b_2 toForkRaw(final okhttp3.Response response) throws IOException {
        final List<Header> headers = new ArrayList<>();
        for (int i = 0; i < response.headers().size(); i++) {
            headers.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        okhttp3.ResponseBody okBody = response.body();
        byte[] bytes = okBody == null ? new byte[0] : okBody.bytes();
        MediaType type = okBody == null ? null : okBody.contentType();
        final ResponseBody body = ResponseBody.create(type == null ? null : type.toString(), bytes);
        final String url = response.request().url().toString();
        final int code = response.code();
        final String reason = response.message();
        return new b_2() {
            @Override
            public String url() {
                return url;
            }

            @Override
            public int code() {
                return code;
            }

            @Override
            public String reason() {
                return reason;
            }

            @Override
            public List<Header> headers() {
                return headers;
            }

            @Override
            public ResponseBody body() {
                return body;
            }
        };
    }

    static okhttp3.Response toOkHttp(b_2 raw, okhttp3.Request request) {
        okhttp3.Response.Builder builder = new okhttp3.Response.Builder()
                .request(request)
                .protocol(okhttp3.Protocol.HTTP_1_1)
                .code(raw.code())
                .message(raw.reason() == null ? "" : raw.reason());
        if (raw.headers() != null) {
            for (Header header : raw.headers()) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        ResponseBody body = raw.body();
        byte[] bytes = body == null ? new byte[0] : body.bytes();
        String type = body == null ? null : body.contentType();
        builder.body(okhttp3.ResponseBody.create(type == null ? null : MediaType.parse(type), bytes));
        return builder.build();
    }

    // ---- calls: retrofit2.Call behind the fork's Call ----

    static final class CallAdapterBridge extends retrofit2.CallAdapter.Factory {
        @Override
        public retrofit2.CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, retrofit2.Retrofit retrofit) {
            if (getRawType(returnType) != Call.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new retrofit2.CallAdapter<Object, Call<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Call<Object> adapt(retrofit2.Call<Object> call) {
                    return new CallBridge<>(call);
                }
            };
        }
    }

    static final class CallBridge<T> implements Call<T> {
        final retrofit2.Call<T> delegate;

        CallBridge(retrofit2.Call<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Response<T> execute() throws IOException {
            return wrap(delegate.execute());
        }

        @Override
        public void enqueue(final e_2<T> callback) {
            delegate.enqueue(new retrofit2.Callback<T>() {
                @Override
                public void onResponse(retrofit2.Call<T> call, retrofit2.Response<T> response) {
                    Response<T> wrapped;
                    try {
                        wrapped = wrap(response);
                    } catch (IOException e) {
                        callback.onFailure(CallBridge.this, e);
                        return;
                    }
                    callback.onResponse(CallBridge.this, wrapped);
                }

                @Override
                public void onFailure(retrofit2.Call<T> call, Throwable t) {
                    callback.onFailure(CallBridge.this, t);
                }
            });
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        static <T> Response<T> wrap(retrofit2.Response<T> response) throws IOException {
            ResponseBody errorBody = null;
            if (response.errorBody() != null) {
                MediaType type = response.errorBody().contentType();
                errorBody = ResponseBody.create(type == null ? null : type.toString(), response.errorBody().bytes());
            }
            return new Response<>(response.code(), response.message(), response.body(), errorBody);
        }
    }

    // ---- converters: fork ResponseBody and the fork's converter factories ----

    static final class ConverterBridge extends retrofit2.Converter.Factory {
        final Retrofit fork;

        ConverterBridge(Retrofit fork) {
            this.fork = fork;
        }

        static ResponseBody toFork(okhttp3.ResponseBody body) throws IOException {
            MediaType type = body.contentType();
            return ResponseBody.create(type == null ? null : type.toString(), body.bytes());
        }

        @Override
        public retrofit2.Converter<okhttp3.ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                                  retrofit2.Retrofit retrofit) {
            if (type == ResponseBody.class) {
                return ConverterBridge::toFork;
            }
            for (h.Factory factory : fork.converterFactories) {
                final h<ResponseBody, ?> converter = factory.responseBodyConverter(type, annotations, fork);
                if (converter != null) {
                    return body -> converter.a(toFork(body));
                }
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public retrofit2.Converter<?, okhttp3.RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                              Annotation[] methodAnnotations, retrofit2.Retrofit retrofit) {
            for (h.Factory factory : fork.converterFactories) {
                final h<Object, RequestBody> converter =
                        (h<Object, RequestBody>) factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, fork);
                if (converter != null) {
                    return value -> {
                        RequestBody body = converter.a(value);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        body.writeTo(out);
                        String contentType = body.contentType();
                        return okhttp3.RequestBody.create(contentType == null ? null : MediaType.parse(contentType), out.toByteArray());
                    };
                }
            }
            return null;
        }
    }
}
