package com.meituan.android.recce.views.base.rn.uimanager;

/**
 * A view manager whose views hold children.
 */
public interface IViewManagerWithChildren {
    /**
     * @return true when the manager, not the generic layout, positions the children of its views
     */
    boolean needsCustomLayoutForChildren();
}
