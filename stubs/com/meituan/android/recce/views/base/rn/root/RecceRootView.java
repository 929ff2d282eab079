// Stand-in for the Recce views' RecceRootView: the view a page runs in. startRecceApplication()
// makes the page's instance context, registers this root, tells the plugins and loads the bundle.
package com.meituan.android.recce.views.base.rn.root;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.recce.ReccePlugin;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.context.RecceInstanceContext;

public class RecceRootView extends FrameLayout implements IRecceRootView {
    private final RecceContext businessContext;
    private RecceInstanceContext instanceContext;
    private int rootViewTag;

    public RecceRootView(RecceContext businessContext) {
        super(businessContext.getContext());
        this.businessContext = businessContext;
    }

    public RecceContext getRecceBusinessContext() {
        return businessContext;
    }

    public RecceInstanceContext getRecceInstanceContext() {
        return instanceContext;
    }

    public void startRecceApplication() {
        instanceContext = new RecceInstanceContext(getContext(), businessContext);
        instanceContext.setRootView(this);
        for (ReccePlugin plugin : businessContext.getPlugins()) {
            plugin.onInit(this);
        }
        instanceContext.loadInstance();
    }

    @Override
    public ViewGroup getRootViewGroup() {
        return this;
    }

    @Override
    public void setRootViewTag(int tag) {
        rootViewTag = tag;
    }

    public int getRootViewTag() {
        return rootViewTag;
    }
}
