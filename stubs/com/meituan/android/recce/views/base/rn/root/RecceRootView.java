// Stand-in for the Recce views' RecceRootView: the view a page runs in. startRecceApplication()
// makes the page's instance context, registers this root, tells the plugins and loads the bundle;
// unmountRecceApplication destroys it; background/foreground pause and resume it; appear, disappear
// and back are events sent to the page; the saved state is the page's URL.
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

    public void unmountRecceApplication() {
        if (instanceContext != null) {
            instanceContext.destroy();
            instanceContext = null;
        }
    }

    public String onSaveRecceInstanceState() {
        return businessContext.getUrl();
    }

    public void toBackground() {
        if (instanceContext != null) {
            instanceContext.onHostPause();
        }
    }

    public void toForeground() {
        if (instanceContext != null) {
            instanceContext.onHostResume();
        }
    }

    public void appear() {
        sendToPage("appear");
    }

    public void disappear() {
        sendToPage("disappear");
    }

    public void onBackPressed() {
        sendToPage("backPressed");
    }

    private void sendToPage(String event) {
        if (instanceContext != null && instanceContext.getHostInterface() != null) {
            instanceContext.getHostInterface().dispatchEvent(event, "");
        }
    }
}
