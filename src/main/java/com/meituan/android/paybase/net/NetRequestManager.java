/*
 * createService returns a JDK dynamic proxy for the interface. Each call on it gets the shared
 * Retrofit, makes the matching Retrofit Call, enqueues it and returns it. Retrofit is built lazily
 * and built again whenever the base URL property changes. PayConverterFactory turns byte[] bodies
 * into JPEG request bodies and unwraps the answer envelope, and deliver posts each outcome to the
 * main looper.
 */
package com.meituan.android.paybase.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.retrofit.ResultCallback;
import com.meituan.android.paybase.utils.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Makes the pay server's request services. A call on a service is sent at once; its ResultCallback
 * hears onStart right away, then onSuccess with the answer's data or onError, then onFinish, all
 * on the main thread and tagged with the requestCode given here.
 * <p>
 * Answers are {"status":"success","data":{...}} or {"status":"fail","error":{"code","message",
 * "level","error_code"}}; a fail answer reaches onError as a PayException. The server's base URL is
 * the system property paybase.baseUrl.
 */
public final class NetRequestManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String BASE_URL_PROPERTY = "paybase.baseUrl";

    static {
        Paladin.record(-7343309386770152045L);
    }

    private static final NetRequestManager INSTANCE = new NetRequestManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Retrofit retrofit;
    private String retrofitBaseUrl;

    public static NetRequestManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T createService(final Class<T> service, final ResultCallback callback, final int requestCode) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Object methods such as toString, hashCode and equals are answered by the handler
                // object itself instead of being sent as requests.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                return send(service, method, args, callback, requestCode);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private Object send(Class<?> service, Method method, Object[] args, final ResultCallback callback,
                        final int requestCode) throws Throwable {
        // onStart runs on the calling thread before anything is sent; it is not posted like the
        // later callbacks.
        if (callback != null) {
            callback.onStart(requestCode);
        }
        Retrofit current = retrofit();
        if (current == null) {
            // Without a base URL the callback still gets onError and onFinish, and the proxied
            // method returns null.
            deliver(callback, requestCode, null, new IOException(BASE_URL_PROPERTY + " is not set"));
            return null;
        }
        Call<Object> call;
        try {
            // A Retrofit service is created for each call and the same method is invoked on it
            // with the same arguments. An exception thrown by Retrofit's method is unwrapped, so
            // the caller sees the original one.
            call = (Call<Object>) method.invoke(current.create(service), args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> c, Response<Object> response) {
                // A non-2xx status becomes an IOException naming the code, such as "HTTP 500"; a
                // 2xx body has already been unwrapped by the converter.
                if (response.isSuccessful()) {
                    deliver(callback, requestCode, response.body(), null);
                } else {
                    deliver(callback, requestCode, null, new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Object> c, Throwable t) {
                // A fail answer comes wrapped by the converter; the screens get the PayException itself.
                Throwable cause = t instanceof IOException && t.getCause() instanceof PayException ? t.getCause() : t;
                // A throwable that is not an Exception, such as an Error, is wrapped in an
                // IOException because onError takes an Exception.
                deliver(callback, requestCode, null, cause instanceof Exception ? (Exception) cause : new IOException(cause));
            }
        });
        return call;
    }

    private void deliver(final ResultCallback callback, final int requestCode, final Object data, final Exception error) {
        // Without a callback the outcome is dropped, as onStart was.
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(requestCode, data);
                } else {
                    callback.onError(requestCode, error);
                }
                // onFinish runs in the same posted task, so it comes after onSuccess or onError.
                callback.onFinish(requestCode);
            }
        });
    }

    /**
     * synchronized because calls can come from several threads and this method may replace the
     * shared retrofit fields.
     */
    private synchronized Retrofit retrofit() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        // Retrofit rejects a base URL whose path does not end in a slash, so one is added; for
        // example, a base ending in /pay becomes /pay/.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        // The cached instance is reused while the property stays the same; changing the property
        // at runtime makes the next call build a new Retrofit.
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(new PayConverterFactory()).build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    /** byte[] parts go as JPEG bytes; answers are unwrapped from the pay envelope. */
    static final class PayConverterFactory extends Converter.Factory {
        private static final MediaType JPEG = MediaType.parse("image/jpeg");

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Only byte[] bodies are converted here; for any other type this returns null, so
            // Retrofit looks to other factories.
            if (type != byte[].class) {
                return null;
            }
            return new Converter<byte[], RequestBody>() {
                @Override
                public RequestBody convert(byte[] value) {
                    return RequestBody.create(JPEG, value);
                }
            };
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    try {
                        JsonObject root = JsonParser.parseString(value.string()).getAsJsonObject();
                        JsonElement status = root.get("status");
                        // Only a status of exactly "success" yields data. The data element is
                        // parsed into the method's declared answer type, and a missing data
                        // element gives null.
                        if (status != null && "success".equals(status.getAsString())) {
                            return GsonUtils.getGson().fromJson(root.get("data"), type);
                        }
                        // Any other or missing status counts as a failure; without an error object
                        // the PayException gets code 0, level 0 and null texts.
                        JsonObject error = root.has("error") ? root.getAsJsonObject("error") : new JsonObject();
                        throw new PayException(intOf(error, "code"), stringOf(error, "message"), intOf(error, "level"),
                                stringOf(error, "error_code"));
                    } catch (PayException e) {
                        // Wrapping it in an IOException lets onFailure recognise it by its cause
                        // and unwrap it.
                        throw new IOException(e);
                    } catch (RuntimeException e) {
                        // Malformed JSON, a root that is not an object, or wrong field types
                        // surface as runtime exceptions and become a generic IOException.
                        throw new IOException("bad answer", e);
                    } finally {
                        value.close();
                    }
                }
            };
        }

        private static int intOf(JsonObject object, String key) {
            // A value that is present but not numeric, including JSON null, throws here, and
            // convert reports that as a bad answer.
            return object.has(key) ? object.get(key).getAsInt() : 0;
        }

        private static String stringOf(JsonObject object, String key) {
            // A JSON null and a missing key both give null.
            return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
        }
    }
}
