/*
 * A single-method callback that reports whether the user accepted a dialog step.
 */
package com.sankuai.youxuan.privacydialog;

public interface PermissionCallback {
    void onResult(boolean granted);
}
