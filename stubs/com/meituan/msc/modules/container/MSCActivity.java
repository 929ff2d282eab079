// Stand-in for MSC's container activity (outside code: Meituan's MSC mini-program host). The
// mini-program runtime is not part of this build: the container shows one empty page (the path
// from the intent's "path" query, else the app's home page) under its loading background, and
// reports the first render of that page to a4 once it has been laid out.
package com.meituan.msc.modules.container;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.meituan.msc.modules.page.n;

import java.util.HashMap;

public class MSCActivity extends Activity {
    /** The container's controller (page stack). */
    public ContainerController c = new ContainerController();
    /** Set when the container quits before launching; this stand-in always launches. */
    public boolean d;
    private String appId;
    private boolean firstRenderReported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent() == null ? null : getIntent().getData();
        String path = null;
        if (data != null && data.isHierarchical()) {
            appId = data.getQueryParameter("appId");
            path = data.getQueryParameter("path");
        }
        FrameLayout root = new FrameLayout(this);
        n page = new n(this, path == null ? "pages/index" : path);
        page.setId(resourceId("msc_page_container"));
        root.addView(page);
        FrameLayout loading = new FrameLayout(this);
        loading.setId(resourceId("msc_loading_bg"));
        root.addView(loading);
        c.push(page);
        setContentView(root);
    }

    private int resourceId(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        final n page = c.f().C();
        if (!firstRenderReported && page != null) {
            firstRenderReported = true;
            page.post(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> extras = new HashMap<>();
                    extras.put("path", page.path);
                    a4(page.path, extras);
                }
            });
        }
    }

    /** Called when a page has rendered for the first time. */
    public void a4(String path, HashMap<String, Object> extras) {
    }

    /** Called with the container's launch time and launch type. */
    public void b4(long time, int type) {
    }

    /** Finishes the container's setup after the subclass's onCreate work; nothing is left to set up here. */
    public void I3() {
    }

    /** Whether the container keeps its own back handling; the subclass decides. */
    public boolean h2() {
        return true;
    }

    public Activity getActivity() {
        return this;
    }

    /** The MSC app id of this container. */
    public String K() {
        return appId;
    }

    /** The version of the loaded mini-program package; none is loaded here. */
    public String O2() {
        return "";
    }
}
