package com.sankuai.meituan.mtlive.core;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.mtlive.core.log.LiveCoreLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Engine registry: engine and player class names per engine type (filled by initTypeMaps), the
 * choice of an engine per business key, and creation of engines and players by class name.
 * A class named here that the app does not contain is reported, never thrown.
 */
public abstract class BaseEngineRegistry implements PlayerTypes {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8744160924316425031L);
    }

    public Map<Integer, BaseLiveEngine> loadedEngines;

    public BaseEngineRegistry() {
        // The concurrent map lets engines be looked up from several threads without a lock.
        loadedEngines = new ConcurrentHashMap<>();
        // This runs from the superclass constructor, before a subclass's field initializers. Those
        // initializers run afterwards and can overwrite anything an override sets here.
        initTypeMaps();
    }

    public void initTypeMaps() {
    }

    public abstract Map<Integer, String> getEngineClassMap();

    public abstract Map<Integer, String> getPlayerClassMap();

    public abstract int getDefaultEngineType();

    public abstract int selectEngineType(String bizKey, int defaultType);

    /**
     * The engine type the key selects when it is not the default one and has a player class;
     * -1 otherwise.
     */
    public int getBizEngineType(String bizKey) {
        int defaultType = getDefaultEngineType();
        int type = selectEngineType(bizKey, defaultType);
        Map<Integer, String> players = getPlayerClassMap();
        // -1 covers three cases: the key picks the default type, there is no player map, or the
        // picked type has no player class.
        if (type == defaultType || players == null || !players.containsKey(type)) {
            return -1;
        }
        return type;
    }

    public boolean hasBizEngine(String bizKey, int defaultType) {
        int type = getBizEngineType(bizKey);
        // -1 already excludes the registry's own default type. This also excludes the caller's
        // defaultType, which may be a different one.
        return type != -1 && type != defaultType;
    }

    public String getPlayerClassByKey(String bizKey) {
        int type = getBizEngineType(bizKey);
        Map<Integer, String> players = getPlayerClassMap();
        // Null when the key selects no biz engine.
        return type == -1 || players == null ? null : players.get(type);
    }

    /**
     * A new instance of className made with its (Context, String bizKey) constructor; null, with a
     * report, when the class is not in the app or cannot be made.
     */
    public Object createInstance(Context context, String bizKey, String className) {
        try {
            Class<?> clazz = Class.forName(className);
            // The class needs a public (Context, String) constructor. Throwable is caught, so a
            // missing class or a linkage error is reported, not thrown.
            return clazz.getConstructor(Context.class, String.class).newInstance(context, bizKey);
        } catch (Throwable e) {
            reportFailure("create_instance_failed", bizKey, className, e);
            return null;
        }
    }

    /**
     * Sets up the engine of a type once (its libraries and its own initialize); true when it is
     * ready.
     */
    public boolean loadEngine(int engineType) {
        // A type is cached after any attempt whose initialize did not throw, even one where a
        // library failed. Later calls return the same result without retrying.
        BaseLiveEngine loaded = loadedEngines.get(engineType);
        if (loaded != null) {
            return loaded.librariesLoaded;
        }
        Map<Integer, String> engines = getEngineClassMap();
        String className = engines == null ? null : engines.get(engineType);
        if (className == null) {
            reportFailure("engine_unknown", String.valueOf(engineType), null, null);
            return false;
        }
        final BaseLiveEngine engine;
        try {
            // The engine class needs a public no-argument constructor.
            engine = (BaseLiveEngine) Class.forName(className).newInstance();
        } catch (Throwable e) {
            reportFailure("engine_create_failed", String.valueOf(engineType), className, e);
            return false;
        }
        final String engineClass = className;
        // Before LiveCore.init this returns false and caches nothing, so the next call tries
        // again.
        Context context = LiveRuntime.getInstance().getContext();
        if (context == null) {
            reportFailure("engine_no_context", String.valueOf(engineType), className, null);
            return false;
        }
        try {
            engine.initialize(context, new EngineCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailed(int code, String message) {
                    // In this report key is the failure code, not the engine type as in the
                    // others.
                    reportFailure("engine_load_failed", String.valueOf(code), engineClass,
                            new Exception(message));
                }
            });
        } catch (Throwable e) {
            reportFailure("engine_load_failed", String.valueOf(engineType), className, e);
            return false;
        }
        loadedEngines.put(engineType, engine);
        // BaseLiveEngine.initialize runs synchronously, so the flag is already set by this point.
        return engine.librariesLoaded;
    }

    public void reportFailure(String event, String key, String className, Throwable error) {
        Map<String, String> map = new HashMap<>();
        map.put("mtlive_event", event);
        // String.valueOf turns null into "null", so every report carries both key and className.
        map.put("key", String.valueOf(key));
        map.put("className", String.valueOf(className));
        if (error != null) {
            map.put("error", error.toString());
        }
        LiveCoreLog.reportEvent(map);
    }
}
