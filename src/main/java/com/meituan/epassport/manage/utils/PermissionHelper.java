package com.meituan.epassport.manage.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the permission groups a page needs ("Storage", "Camera") before it opens the camera or
 * the gallery; the callback hears whether all of them are granted.
 */
public class PermissionHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8830718830497151203L);
    }

    public interface PermissionCallback {
        void onResult(boolean granted);

        // A permission is refused for good (or must be asked again).
        default void onRecheck(String permission, boolean needRecheck) {
        }

        default void onFailure(String permissionConfigId, boolean isForbidden) {
        }
    }

    private static final PermissionHelper INSTANCE = new PermissionHelper();

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * An unknown group yields an empty list, which counts as granted.
     */
    public static List<String> permissionsOf(String group) {
        List<String> permissions = new ArrayList<>();
        if ("Camera".equals(group)) {
            permissions.add(Manifest.permission.CAMERA);
        } else if ("Storage".equals(group)) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return permissions;
    }

    // The token names the privacy scene of the request; it is not checked here.
    public void requestPermissions(Activity activity, String token, PermissionCallback callback, String... groups) {
        // A null activity or callback drops the call without reporting anything.
        if (activity == null || callback == null) {
            return;
        }
        for (String group : groups) {
            for (String permission : permissionsOf(group)) {
                // Stops at the first missing permission. onRecheck and then onResult(false) each
                // fire once, and later groups are not checked.
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    callback.onRecheck(permission, true);
                    callback.onResult(false);
                    return;
                }
            }
        }
        // Also reached when no groups are passed.
        callback.onResult(true);
    }
}
