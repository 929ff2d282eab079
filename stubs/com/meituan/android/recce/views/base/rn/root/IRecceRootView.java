// Stand-in for the Recce views' root view interface.
package com.meituan.android.recce.views.base.rn.root;

import android.view.ViewGroup;

public interface IRecceRootView {
    ViewGroup getRootViewGroup();

    void setRootViewTag(int tag);
}
