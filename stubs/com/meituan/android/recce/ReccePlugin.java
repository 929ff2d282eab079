// Stand-in for the Recce runtime's ReccePlugin: the hooks a plugin may override, each doing
// nothing by default.
package com.meituan.android.recce;

import android.content.Context;

import com.meituan.android.recce.bridge.RecceCustomApi;
import com.meituan.android.recce.context.RecceInstanceContext;
import com.meituan.android.recce.views.base.rn.root.RecceRootView;
import com.meituan.android.recce.views.base.rn.viewmanager.RecceViewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ReccePlugin {
    public void init(Context context) {
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public String getVersion() {
        return "";
    }

    public String[] getDependencies() {
        return new String[0];
    }

    /** Bundles (container names) this plugin serves. */
    public String[] getAvailableParentPages() {
        return new String[0];
    }

    public String[] getSupportedKeys() {
        return new String[0];
    }

    public List<RecceViewManager> createViewManagers(RecceInstanceContext context) {
        return new ArrayList<>();
    }

    public Map<String, RecceCustomApi> getCustomApis() {
        return null;
    }

    public void onSoLoaded() {
    }

    public void onInit(RecceRootView rootView) {
    }

    public void onPageStarted() {
    }

    public void onShow() {
    }

    public void onPageFinished(String pageUrl) {
    }

    public void onWasmEnd() {
    }

    public void onDestroy() {
    }

    public void onEvent(String eventId, String jsonLabs) {
    }

    public void onReset() {
    }

    public String getPageUrl() {
        return null;
    }

    public void onUrlChanged(String url) {
    }
}
