// Stand-in for the MSI bridge framework's request context: what an API sees of the page (activity,
// lifecycle, files) and where it answers the request. Each request is answered once; later answers
// are logged and dropped.
package com.meituan.msi.bean;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.msi.MsiHost;
import com.meituan.msi.api.ApiError;
import com.meituan.msi.log.MsiLogger;
import com.meituan.msi.provider.MsiFileProvider;

import java.util.concurrent.atomic.AtomicBoolean;

public class MsiContext {
    private static final Gson GSON = new Gson();

    protected final MsiHost host;
    protected final String scope;
    protected final String name;
    private final MsiHost.ResponseListener listener;
    private final AtomicBoolean answered = new AtomicBoolean();

    public MsiContext(MsiHost host, String scope, String name, MsiHost.ResponseListener listener) {
        this.host = host;
        this.scope = scope;
        this.name = name;
        this.listener = listener;
    }

    public Activity getActivity() {
        return host.getActivity();
    }

    public Lifecycle.Event getLifecycleEvent() {
        return host.getLifecycleEvent();
    }

    public MsiFileProvider getFileProvider() {
        return host.getFileProvider();
    }

    public void onSuccess(Object data) {
        JsonObject response = head(200);
        response.add("data", data == null ? new JsonObject() : GSON.toJsonTree(data));
        answer(response);
    }

    public void onError(int status, String msg, ApiError error) {
        JsonObject response = head(status);
        response.addProperty("errMsg", name + ":fail " + msg);
        if (error != null) {
            response.addProperty("errno", error.code);
            response.addProperty("errType", error.type);
        }
        answer(response);
    }

    public void failWithStatus(int status, String msg, ApiError error) {
        onError(status, msg, error);
    }

    public void failWithMessage(String msg, ApiError error) {
        onError(500, msg, error);
    }

    private JsonObject head(int status) {
        JsonObject response = new JsonObject();
        response.addProperty("scope", scope);
        response.addProperty("name", name);
        response.addProperty("statusCode", status);
        return response;
    }

    private void answer(JsonObject response) {
        if (!answered.compareAndSet(false, true)) {
            MsiLogger.log("second answer to " + name + " dropped: " + response);
            return;
        }
        listener.onResponse(response.toString());
    }
}
