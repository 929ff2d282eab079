/*
 * Builds one process-wide OkHttpClient and hands out Retrofit NetService instances bound to it.
 * init stores the Context and builds the client once; getService builds it lazily if it is still
 * missing and falls back to Retrofit's default client when construction returned null. Requests
 * through the shared client pass the interceptors in the order added: header signing, cache
 * control, the header and cookie listeners, response-code reporting, Ok3CandyInterceptor and
 * logging. Callers register listeners through the fluent setters to receive the headers and
 * Set-Cookie values of each response.
 */
package com.meituan.ssologin.retrofit;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.Ok3CandyInterceptor;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.traffic.reflection.TrafficReflection;
import com.meituan.ssologin.SdkConfig;
import com.meituan.ssologin.SsoClient;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.utils.SignUtils;
import com.meituan.ssologin.utils.cat.CatUtils;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    static {
        Paladin.record(439800947106360538L);
    }

    /**
     * The value is in seconds and is applied to the connect, write and read timeouts alike.
     */
    public static final long TIMEOUT = 10;
    /**
     * Created lazily by getInstance, which checks for null before and again after taking the class
     * lock.
     */
    public static RetrofitManager mInstance;
    /**
     * Static and shared by all instances. Once non-null it is never rebuilt, so a later init with
     * another Context keeps the client and cache directory from the first build.
     */
    public static OkHttpClient mHttpClient;
    /**
     * getService reads this to build the client lazily. It is null until init has been called.
     */
    public Context mContext;

    /**
     * Read by the interceptor from getInterceptor on every response; while it is null, headers are
     * not forwarded.
     */
    public onHeadersListener mHeaderListener;
    public onCookieListener mCookieListener;

    public static RetrofitManager getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitManager.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only the first successful build counts; later calls just replace the stored Context.
     */
    public void init(Context context) {
        mContext = context;
        if (mHttpClient == null) {
            mHttpClient = constructClient(mContext);
        }
    }

    private OkHttpClient constructClient(Context context) {
        try {
            File baseFile = context.getCacheDir();
            // 100 * 1024 * 1024 = 104,857,600 bytes, so the HTTP cache under the app cache
            // directory holds at most 100 MiB.
            int cacheSize = 100 * 1024 * 1024;
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TrafficReflection.instrument(builder);
            builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .cache(new Cache(baseFile, cacheSize))
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(@NonNull Chain chain) throws IOException {
                            Request originalRequest = chain.request();
                            // 构建新请求、在Header里面添加鉴权信息
                            String path = originalRequest.url().url().getPath();
                            // The same date string is sent in the Date header and passed to
                            // SignUtils.sign along with the method and path. The signature is
                            // therefore computed over exactly the Date value that goes out.
                            String date = SignUtils.currentDate();
                            // addHeader appends rather than replaces, so a request already
                            // carrying one of these names ends up with two values for it.
                            Request.Builder build = originalRequest.newBuilder()
                                    .addHeader("Date", date)
                                    .addHeader("Authorization", SignUtils.sign(originalRequest.method(), path, date))
                                    .addHeader("version", SdkConfig.getInstance().getClientVersion())
                                    .addHeader("client-type", "native")
                                    .addHeader("scene-type", "NativeScene")
                                    .addHeader("platform", "4")
                                    .addHeader("native-client-id", SsoClient.getInstance().getConfig().getClientId());
                            // Only the rebuilt request continues down the chain, so every later
                            // interceptor sees these headers.
                            return chain.proceed(build.build());
                        }
                    }).addInterceptor(getNetworkInterceptor(context))
                    .addInterceptor(getInterceptor()).addInterceptor(responseInterceptor()).addInterceptor(mtguardInterceptor())
                    .retryOnConnectionFailure(true);
            HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    // Each line goes both to OkHttp's platform log at INFO level and to LogUtils
                    // under the okhttpRequest tag.
                    Platform.get().log(Platform.INFO, message, null);
                    LogUtils.log("okhttpRequest", message);
                }
            };
            // Only request and response lines are logged, never credentials in headers or bodies
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger).setLevel(HttpLoggingInterceptor.Level.BASIC);
            // Added last among the interceptors, so it records the request after the earlier ones
            // have changed it.
            builder.addInterceptor(loggingInterceptor);
            return builder.build();
        } catch (Throwable throwable) {
            LogUtils.error(throwable);
            return null;
        }
    }

    /**
     * A new Retrofit and a new NetService are built on every call; only the OkHttpClient is shared
     * between them.
     */
    public NetService getService(String baseUrl) {
        if (mHttpClient == null) {
            mHttpClient = constructClient(mContext);
        }
        if (mHttpClient == null) {
            // Without .client(...), none of the signing headers, listeners, cache or timeouts
            // above apply to calls made through this service.
            return new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(baseUrl)
                    .build()
                    .create(NetService.class);
        } else
            return new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(mHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(baseUrl)
                    .build()
                    .create(NetService.class);
    }

    /**
     * Uses the first available of three locations: the app's external cache dir, or <external
     * storage>/Android/data/<package>/cache when storage is mounted, or the internal cache dir. If
     * any of this throws, it returns <external files dir>/sso/cache instead. If that also throws,
     * it returns whatever the builder holds so far.
     */
    public String getExternalCacheDir(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                stringBuilder.append(externalCacheDir.getAbsolutePath());
            } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                stringBuilder.append(Environment.getExternalStorageDirectory().getPath());
                stringBuilder.append("/Android/data/");
                stringBuilder.append(context.getPackageName());
                stringBuilder.append("/cache");
            } else {
                stringBuilder.append(context.getCacheDir().getAbsolutePath());
            }
        } catch (Throwable throwable) {
            LogUtils.error(throwable);
            try {
                String cache = new File(context.getExternalFilesDir("sso"), "cache").toString();
                // createFileFolder makes only the parent of the path it is given. For
                // .../sso/cache this creates the sso directory, not cache itself.
                createFileFolder(cache);
                return cache;
            } catch (Throwable th) {
                LogUtils.error(th);
            }
        }
        return stringBuilder.toString();
    }

    public static void createFileFolder(String url) {
        try {
            File file = new File(url);
            File folder = file.getParentFile();
            // getParentFile returns null for a path with no parent; the resulting
            // NullPointerException is caught and logged below.
            folder.mkdirs();
        } catch (Throwable throwable) {
            LogUtils.error(throwable);
        }
    }

    private Context getContext(Context context) {
        if (context.getApplicationContext() != null) {
            return context.getApplicationContext();
        } else {
            return context;
        }
    }

    private Interceptor getNetworkInterceptor(final Context context) {
        return new Interceptor() {
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                Request request = chain.request();
                if (LogUtils.isNetworkConnected(context)) {
                    Response response = chain.proceed(request);
                    int maxAge = 4 * 7 * 24 * 60 * 60;
                    return response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached," + "max-stale=" + maxAge)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                    Response response = chain.proceed(request);
                    if (response == null || !response.isSuccessful()) {
                        throw new ConnectException();
                    }
                    return response;
                }
            }
        };
    }

    private Interceptor getInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                // Runs after the call returns, on the thread executing the request, and hands the
                // listener the full response header set.
                if (mHeaderListener != null) {
                    Headers headers = response.headers();
                    mHeaderListener.obtainHeaders(headers);
                }
                if (mCookieListener != null) {
                    List<String> cookiesList = new ArrayList<>();
                    // Collects every Set-Cookie value of the response, not just the first, into a
                    // fresh list.
                    List<String> mtCookie = response.headers("Set-Cookie");
                    cookiesList.addAll(mtCookie);
                    mCookieListener.obtainCookies(cookiesList);
                }
                return response;
            }
        };
    }

    private Interceptor mtguardInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // A new Ok3CandyInterceptor is made for every request and given the same chain, so
                // it decides how the request proceeds from here.
                Interceptor interceptor = new Ok3CandyInterceptor();
                return interceptor.intercept(chain);
            }
        };
    }

    /**
     * Passes each response up unchanged after reporting it, with its status code, through
     * CatUtils.
     */
    private Interceptor responseInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                int code = response.code();
                CatUtils.reportResponse(response, code);
                return response;
            }
        };
    }

    /**
     * There is one listener slot. Setting a new listener replaces the old one, and setting null
     * stops forwarding.
     */
    public interface onHeadersListener {
        void obtainHeaders(Headers headers);
    }

    /**
     * Returns this so it can be chained with setOnCookieListener.
     */
    public RetrofitManager setOnHeaderListener(onHeadersListener listener) {
        mHeaderListener = listener;
        return this;
    }

    public interface onCookieListener {
        void obtainCookies(List<String> cookies);
    }

    /**
     * Returns this for chaining. The cookie list passed to the listener may be empty when a
     * response sets no cookies.
     */
    public RetrofitManager setOnCookieListener(onCookieListener cookieListener) {
        mCookieListener = cookieListener;
        return this;
    }

}
