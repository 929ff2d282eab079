// Stand-in for the Recce views' core package: the base components (here the text view).
package com.meituan.android.recce.views.base.rn.pkg;

import com.meituan.android.recce.context.RecceInstanceContext;
import com.meituan.android.recce.views.base.rn.viewmanager.RecceViewManager;
import com.meituan.android.recce.views.text.RecceTextViewManager;

import java.util.ArrayList;
import java.util.List;

public class RecceCorePackage extends ReccePackage {
    @Override
    public List<RecceViewManager> registerViewManagers(RecceInstanceContext context) {
        List<RecceViewManager> managers = new ArrayList<>();
        managers.add(new RecceTextViewManager());
        return managers;
    }
}
