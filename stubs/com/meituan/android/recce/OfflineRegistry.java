// Stand-in for the Recce runtime's OfflineRegistry: the host app's register of offline bundles
// handed to a bundle's lifecycle monitor.
package com.meituan.android.recce;

public interface OfflineRegistry {
}
