// Stand-in for the Recce bridge registry: bridge APIs by name for one instance.
package com.meituan.android.recce.bridge;

import com.meituan.android.recce.context.RecceInstanceContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RecceBridgeRegistry {
    private final RecceInstanceContext context;
    private final Map<String, RecceCustomApi> apis = new ConcurrentHashMap<>();

    public RecceBridgeRegistry(RecceInstanceContext context) {
        this.context = context;
    }

    public void register(String name, RecceCustomApi api) {
        apis.put(name, api);
    }

    public RecceCustomApi get(String name) {
        return apis.get(name);
    }
}
