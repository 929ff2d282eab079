// Stand-in for the Recce views' ReccePackage: view managers and bridge APIs a package brings.
package com.meituan.android.recce.views.base.rn.pkg;

import com.meituan.android.recce.bridge.RecceCustomApi;
import com.meituan.android.recce.context.RecceInstanceContext;
import com.meituan.android.recce.views.base.rn.viewmanager.RecceViewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ReccePackage {
    public List<RecceViewManager> registerViewManagers(RecceInstanceContext context) {
        return new ArrayList<>();
    }

    public Map<String, RecceCustomApi> getCustomApis() {
        return null;
    }
}
