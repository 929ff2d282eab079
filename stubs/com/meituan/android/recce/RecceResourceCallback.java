// Stand-in for the Recce runtime's RecceResourceCallback: the host's listener for the page's
// resource and render stages (bundle ready with its version, load start, templates, first render).
package com.meituan.android.recce;

public interface RecceResourceCallback {
    void onResourceReady(String version, String preset);

    void onLoadStart();

    void onTemplateLoadResult(int total, int success);

    void onRenderFinished(String renderTag);
}
