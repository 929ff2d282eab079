// Stand-in for the Recce views' lifecycle listener.
package com.meituan.android.recce.views.base.rn;

public interface RecceLifecycleEventListener {
    void onHostResume();

    void onHostPause();
}
