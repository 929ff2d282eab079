/*
 * Callback interface with one no-argument onLoad hook for load events.
 */
package com.meituan.epassport.base.widgets.loadrefreshlayout;

public interface OnLoadListener {
    void onLoad();
}
