// Stand-in for the Recce views' RecceViewManager: the manager of one kind of native view.
package com.meituan.android.recce.views.base.rn.viewmanager;

public abstract class RecceViewManager {
    public abstract String getName();
}
