// Stand-in for the MSI bridge framework's page lifecycle callback, called by the host for APIs
// that implement it.
package com.meituan.msi.lifecycle;

public interface LifecycleCallback {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
