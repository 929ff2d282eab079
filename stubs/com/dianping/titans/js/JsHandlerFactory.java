// Stand-in for the Titans JsHandlerFactory: the bridge methods a page may call, by name, each a
// BaseJsHandler class (the signature string is kept, not checked: no signing service here), and
// publish(), which sends a message from native code to the open pages (kept in order here).
package com.dianping.titans.js;

import com.dianping.titans.js.jshandler.BaseJsHandler;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class JsHandlerFactory {
    private static final Map<String, Class<? extends BaseJsHandler>> HANDLERS = new ConcurrentHashMap<>();
    private static final Map<String, String> SIGNATURES = new ConcurrentHashMap<>();
    private static final List<JSONObject> PUBLISHED = Collections.synchronizedList(new ArrayList<JSONObject>());

    private JsHandlerFactory() {
    }

    public static void registerJsHandler(String method, String signature, Class<? extends BaseJsHandler> handlerClass) {
        if (method == null || handlerClass == null) {
            return;
        }
        HANDLERS.put(method, handlerClass);
        if (signature != null) {
            SIGNATURES.put(method, signature);
        }
    }

    /** A new handler for a bridge method, or null when none is registered. */
    public static BaseJsHandler createJsHandler(String method) {
        Class<? extends BaseJsHandler> handlerClass = method == null ? null : HANDLERS.get(method);
        if (handlerClass == null) {
            return null;
        }
        try {
            return handlerClass.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public static void publish(JSONObject message) {
        if (message != null) {
            PUBLISHED.add(message);
        }
    }

    public static List<JSONObject> getPublished() {
        synchronized (PUBLISHED) {
            return new ArrayList<>(PUBLISHED);
        }
    }
}
