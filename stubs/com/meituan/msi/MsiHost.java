// Stand-in for the MSI bridge framework's API host (the container side of the bridge): it loads the
// built-in APIs through the service loader, takes the host app's custom APIs, finds their
// @MsiApiMethod methods (declared on the class, a superclass or an MSI API interface), and answers a
// request {"scope","name","args"} by building the request bean from the JSON arguments, checking
// required fields and API permissions, calling the method with its context and handing back the
// JSON response {"scope","name","statusCode","data"} or the error {"statusCode","errMsg","errno"}.
package com.meituan.msi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.annotations.MsiApiPermission;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.MsiContext;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.msi.context.ApiContext;
import com.meituan.msi.lifecycle.LifecycleCallback;
import com.meituan.msi.provider.MsiFileProvider;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MsiHost {

    public interface ResponseListener {
        void onResponse(String response);
    }

    private static final class ApiMethod {
        final Object api;
        final Method method;
        final MsiApiMethod info;
        final MsiApiPermission permission;

        ApiMethod(Object api, Method method, MsiApiMethod info, MsiApiPermission permission) {
            this.api = api;
            this.method = method;
            this.info = info;
            this.permission = permission;
        }
    }

    private static final Gson GSON = new Gson();

    private final Context context;
    private final Activity activity;
    private final MsiFileProvider fileProvider;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, ApiMethod> methods = new ConcurrentHashMap<>();
    private final List<Object> apis = new CopyOnWriteArrayList<>();
    private volatile Lifecycle.Event lifecycleEvent = Lifecycle.Event.ON_CREATE;

    /** A host for a page; activity may be null for a host without a page. */
    public MsiHost(Context context, Activity activity) {
        this.context = context.getApplicationContext();
        this.activity = activity;
        this.fileProvider = new MsiFileProvider(this.context);
        MsiEnvironment.init(this.context);
        if (activity != null) {
            activity.getApplication().registerActivityLifecycleCallbacks(new PageLifecycle());
        }
    }

    /** Loads the built-in APIs the service loader names for IMsiApi. */
    public void loadApis() {
        ServiceLoaderManager.setContext(context);
        for (IMsiApi api : ServiceLoaderManager.loadServices(IMsiApi.class, null)) {
            register(api);
        }
    }

    /** Registers one API object (a built-in or a custom API of the host app). */
    public void register(Object api) {
        apis.add(api);
        for (Method method : api.getClass().getMethods()) {
            Method declared = findAnnotated(api.getClass(), method);
            if (declared != null) {
                MsiApiMethod info = declared.getAnnotation(MsiApiMethod.class);
                methods.put(key(info.scope(), info.name()),
                        new ApiMethod(api, method, info, declared.getAnnotation(MsiApiPermission.class)));
            }
        }
    }

    public Activity getActivity() {
        Activity a = activity;
        return a == null || a.isFinishing() || a.isDestroyed() ? null : a;
    }

    public Lifecycle.Event getLifecycleEvent() {
        return lifecycleEvent;
    }

    public MsiFileProvider getFileProvider() {
        return fileProvider;
    }

    /** Answers one request; the answer may come later, from the API's callbacks. */
    public void request(String requestJson, ResponseListener listener) {
        JsonObject request = JsonParser.parseString(requestJson).getAsJsonObject();
        String scope = request.has("scope") ? request.get("scope").getAsString() : "default";
        String name = request.get("name").getAsString();
        JsonElement args = request.get("args");
        final JsonObject arguments = args != null && args.isJsonObject() ? args.getAsJsonObject() : new JsonObject();
        final ApiMethod apiMethod = methods.get(key(scope, name));
        if (apiMethod == null) {
            new MsiContext(this, scope, name, listener).onError(404, "api not found", null);
            return;
        }
        Runnable call = () -> invoke(apiMethod, scope, name, arguments, listener);
        if (apiMethod.info.onUiThread() && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(call);
        } else {
            call.run();
        }
    }

    private void invoke(ApiMethod apiMethod, String scope, String name, JsonObject arguments, ResponseListener listener) {
        Class<?>[] types = apiMethod.method.getParameterTypes();
        Object[] values = new Object[types.length];
        MsiContext ctx = null;
        for (int i = 0; i < types.length; i++) {
            if (MsiContext.class.isAssignableFrom(types[i])) {
                ctx = newContext(types[i], scope, name, listener);
                values[i] = ctx;
            }
        }
        if (ctx == null) {
            ctx = new MsiContext(this, scope, name, listener);
        }
        for (int i = 0; i < types.length; i++) {
            if (values[i] != null) {
                continue;
            }
            Object bean;
            try {
                bean = GSON.fromJson(arguments, types[i]);
            } catch (JsonParseException e) {
                ctx.onError(400, "invalid parameter: " + e.getMessage(), null);
                return;
            }
            String missing = missingRequiredField(bean);
            if (missing != null) {
                ctx.onError(400, "invalid parameter: " + missing + " is required", null);
                return;
            }
            values[i] = bean;
        }
        if (apiMethod.permission != null && !granted(apiMethod.permission.apiPermissions())) {
            ctx.onError(401, "auth denied", null);
            return;
        }
        try {
            apiMethod.method.invoke(apiMethod.api, values);
        } catch (InvocationTargetException e) {
            ctx.onError(500, "api error: " + e.getCause(), null);
        } catch (IllegalAccessException e) {
            ctx.onError(500, "api error: " + e, null);
        }
    }

    private MsiContext newContext(Class<?> type, String scope, String name, ResponseListener listener) {
        if (ApiContext.class.isAssignableFrom(type)) {
            return new ApiContext(this, scope, name, listener);
        }
        if (MsiCustomContext.class.isAssignableFrom(type)) {
            return new MsiCustomContext(this, scope, name, listener);
        }
        return new MsiContext(this, scope, name, listener);
    }

    private static String missingRequiredField(Object bean) {
        if (bean == null) {
            return null;
        }
        for (Field field : bean.getClass().getFields()) {
            MsiParamChecker checker = field.getAnnotation(MsiParamChecker.class);
            if (checker == null || !checker.required() || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                if (field.get(bean) == null) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                return field.getName();
            }
        }
        return null;
    }

    /** Each named API permission needs its Android permissions granted ("Locate.*": a location one). */
    private boolean granted(String[] apiPermissions) {
        for (String permission : apiPermissions) {
            if (permission.startsWith("Locate")) {
                if (!has(Manifest.permission.ACCESS_FINE_LOCATION) && !has(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    private boolean has(String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The method itself, or the same method of a superclass or interface, carrying @MsiApiMethod. */
    private static Method findAnnotated(Class<?> type, Method method) {
        if (method.isAnnotationPresent(MsiApiMethod.class)) {
            return method;
        }
        List<Class<?>> interfaces = new ArrayList<>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            collectInterfaces(c, interfaces);
        }
        for (Class<?> itf : interfaces) {
            try {
                Method m = itf.getMethod(method.getName(), method.getParameterTypes());
                if (m.isAnnotationPresent(MsiApiMethod.class)) {
                    return m;
                }
            } catch (NoSuchMethodException ignored) {
                // not declared by this interface
            }
        }
        return null;
    }

    private static void collectInterfaces(Class<?> type, List<Class<?>> out) {
        for (Class<?> itf : type.getInterfaces()) {
            if (!out.contains(itf)) {
                out.add(itf);
                collectInterfaces(itf, out);
            }
        }
    }

    private static String key(String scope, String name) {
        return scope + "/" + name;
    }

    private final class PageLifecycle implements Application.ActivityLifecycleCallbacks {
        private void dispatch(Activity a, Lifecycle.Event event) {
            if (a != activity) {
                return;
            }
            lifecycleEvent = event;
            for (Object api : apis) {
                if (!(api instanceof LifecycleCallback)) {
                    continue;
                }
                LifecycleCallback callback = (LifecycleCallback) api;
                if (event == Lifecycle.Event.ON_RESUME) {
                    callback.onResume();
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    callback.onPause();
                } else if (event == Lifecycle.Event.ON_STOP) {
                    callback.onStop();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    callback.onDestroy();
                }
            }
            if (event == Lifecycle.Event.ON_DESTROY) {
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
            dispatch(a, Lifecycle.Event.ON_START);
        }

        @Override
        public void onActivityResumed(Activity a) {
            dispatch(a, Lifecycle.Event.ON_RESUME);
        }

        @Override
        public void onActivityPaused(Activity a) {
            dispatch(a, Lifecycle.Event.ON_PAUSE);
        }

        @Override
        public void onActivityStopped(Activity a) {
            dispatch(a, Lifecycle.Event.ON_STOP);
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            dispatch(a, Lifecycle.Event.ON_DESTROY);
        }
    }
}
