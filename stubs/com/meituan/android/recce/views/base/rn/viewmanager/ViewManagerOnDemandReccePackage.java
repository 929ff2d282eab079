// Stand-in for the Recce views' on-demand package: view managers made by name when first needed.
package com.meituan.android.recce.views.base.rn.viewmanager;

import com.meituan.android.recce.context.RecceInstanceContext;

import java.util.List;

public interface ViewManagerOnDemandReccePackage {
    RecceViewManager createViewManager(RecceInstanceContext context, String viewManagerName);

    List<String> getViewManagerNames(RecceInstanceContext context);
}
