// Stand-in for the Recce views' UI manager module: the view managers of one instance (all given,
// or made on demand by a resolver) and its root views, each with a tag.
package com.meituan.android.recce.views.base.rn.module;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.recce.context.RecceInstanceContext;
import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;
import com.meituan.android.recce.views.base.rn.uimanager.RecceUIManager;
import com.meituan.android.recce.views.base.rn.viewmanager.AbstractRecceBaseViewManager;
import com.meituan.android.recce.views.base.rn.viewmanager.RecceViewManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecceUIManagerModule implements RecceUIManager {
    public interface ViewManagerResolver {
        RecceViewManager getViewManager(String viewManagerName);

        List<String> getViewManagerNames();
    }

    private final RecceInstanceContext context;
    private final ViewManagerResolver resolver;
    private final Map<String, RecceViewManager> managers = new HashMap<>();
    private final Map<Integer, ViewGroup> roots = new HashMap<>();
    private final int cacheSize;
    private final RecceInnerExceptionDispatcher exceptionDispatcher;
    private int nextRootTag = 1;

    public RecceUIManagerModule(RecceInstanceContext context, ViewManagerResolver resolver, int cacheSize,
                                RecceInnerExceptionDispatcher exceptionDispatcher) {
        this.context = context;
        this.resolver = resolver;
        this.cacheSize = cacheSize;
        this.exceptionDispatcher = exceptionDispatcher;
    }

    public RecceUIManagerModule(RecceInstanceContext context, List<RecceViewManager> viewManagers, int cacheSize,
                                RecceInnerExceptionDispatcher exceptionDispatcher) {
        this(context, (ViewManagerResolver) null, cacheSize, exceptionDispatcher);
        for (RecceViewManager manager : viewManagers) {
            managers.put(manager.getName(), manager);
        }
    }

    public synchronized int addRootView(ViewGroup rootView) {
        int tag = nextRootTag;
        nextRootTag += 10;
        roots.put(tag, rootView);
        return tag;
    }

    public synchronized RecceViewManager getViewManager(String name) {
        RecceViewManager manager = managers.get(name);
        if (manager == null && resolver != null) {
            manager = resolver.getViewManager(name);
            if (manager != null) {
                managers.put(name, manager);
            }
        }
        return manager;
    }

    /** Creates a view of the named component; null when no manager has that name. */
    @SuppressWarnings("unchecked")
    public View createView(String name) {
        RecceViewManager manager = getViewManager(name);
        if (!(manager instanceof AbstractRecceBaseViewManager)) {
            return null;
        }
        return ((AbstractRecceBaseViewManager<View, ?>) manager).createView(context);
    }

    public synchronized void destroy() {
        roots.clear();
        managers.clear();
    }
}
