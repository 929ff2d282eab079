/*
 * Wraps Android runtime permissions: checking a grant, asking whether to show a rationale,
 * requesting permissions, and showing a dialog that explains the need. Runtime permissions start
 * at API 23, so below that hasPermission and isGranted report granted, shouldShowRationale returns
 * false and requestPermissions does nothing. The dialog's negative button reaches back here
 * through CallbackClickListener, onDialogClick and invokeCallback, while openAppSettings sends the
 * user to this app's system settings page under a request code.
 */
package com.meituan.android.paybase.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;
import com.sankuai.youxuan.hook.PermissionHook;

public final class PermissionUtils
{
    public static ChangeQuickRedirect changeQuickRedirect;
    static
    {
        Paladin.record(1532870686293251584L);
    }

    /**
     * The single hook run when the dialog's negative button is clicked.
     */
    public static interface ActionCallback
    {
        void onConfirm();
    }

    /**
     * 是否有相应权限
     *
     * @param context    应用上下文
     * @param permission 权限
     * @return true=有权限，false=无权限
     */
    public static boolean hasPermission(Context context, String permission)
    {
        Object[] objArr = {context, permission};
        ChangeQuickRedirect changeQuickRedirect = PermissionUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1644939))
        {
            return ((Boolean)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1644939)).booleanValue();
        }
        // Below API 23 permissions are granted at install time, so no check is made.
        if (Build.VERSION.SDK_INT < 23)
            return true;
        //直接调用，不Catch异常
        boolean result = context != null && isGranted(PermissionHook.checkSelfPermission(context, permission));
        return result;
    }

    public static boolean shouldShowRationale(Activity thisActivity, String permission)
    {
        Object[] objArr = {thisActivity, permission};
        ChangeQuickRedirect changeQuickRedirect = PermissionUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14506887))
            return ((Boolean)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14506887)).booleanValue();
        // Older versions have no rationale API, so false is returned there.
        if (Build.VERSION.SDK_INT >= 23)
        {
            return thisActivity.shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int code)
    {
        Object[] objArr = {activity, permissions, Integer.valueOf(code)};
        ChangeQuickRedirect changeQuickRedirect = PermissionUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9419356))
        {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9419356);
            return;
        }
        if (Build.VERSION.SDK_INT < 23)
        {
            return;
        }

        if (activity == null)
        {
            return;
        }

        // The request itself is delegated to PermissionHook with the same arguments.
        PermissionHook.requestPermissions(activity, permissions, code);
    }


    public static void showPermissionDialog(final Activity activity, String message, int requestCode, ActionCallback callback)
    {
        Object[] objArr = {activity, message, Integer.valueOf(requestCode), callback};
        ChangeQuickRedirect changeQuickRedirect = PermissionUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16005743))
        {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16005743);
            return;
        }
        if (activity == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so a back press or outside tap does not dismiss it; the user has to
        // choose one of the two buttons.
        builder.setCancelable(false);
        builder.setMessage(message);
        // The positive button gets the listener DialogClickListener builds from the activity and
        // requestCode.
        builder.setPositiveButton(activity.getString(R.string.paybase__permission_btn_ok), DialogClickListener.create(activity, requestCode));

        // The negative button runs callback.onConfirm through CallbackClickListener; with a null
        // callback the click only closes the dialog.
        builder.setNegativeButton(activity.getString(R.string.paybase__permission_btn_cancel), CallbackClickListener.create(callback));


        //位置Activity关闭时候执行show()方法，会出现异常。
        if (!activity.isFinishing())
        {
            AlertDialog mDialog = builder.create();
            mDialog.show();
        }
    }

    public static boolean isGranted(int value)
    {
        Object[] objArr = {Integer.valueOf(value)};
        ChangeQuickRedirect changeQuickRedirect = PermissionUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2674728))
        {
            return ((Boolean)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2674728)).booleanValue();
        }

        // Only on API 23 and up is the value compared with PERMISSION_GRANTED (0); on older
        // versions any value, including PERMISSION_DENIED, counts as granted.
        if (Build.VERSION.SDK_INT >= 23)
        {
            return value == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }


    /**
     * Entry points for dialog click listeners, forwarding their arguments unchanged.
     */
    public static void onOpenSettingsClick(Activity activity, int requestCode, DialogInterface dialogInterface, int which)
    {
        openAppSettings(activity, requestCode, dialogInterface, which);
    }

    public static void onDialogClick(ActionCallback callback, DialogInterface dialogInterface, int which)
    {
        invokeCallback(callback, dialogInterface, which);
    }


    public static void openAppSettings(Activity activity, int requestCode, DialogInterface dialogInterface, int which)
    {

        Object[] objArr = {activity, Integer.valueOf(requestCode), dialogInterface, Integer.valueOf(which)};
        ChangeQuickRedirect changeQuickRedirect = PermissionUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15899844))
        {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15899844);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI names this app, so settings opens its own details page, where its
        // permissions can be changed.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // Starting for a result under requestCode lets the activity recheck the permission in
        // onActivityResult when the user comes back.
        activity.startActivityForResult(intent, requestCode);
    }


    public static void invokeCallback(ActionCallback callback, DialogInterface dialogInterface, int which)
    {

        Object[] objArr = {callback, dialogInterface, Integer.valueOf(which)};
        ChangeQuickRedirect changeQuickRedirect = PermissionUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16122022))
        {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16122022);
            return;
        }

        // A null callback makes the click a no-op here.
        if (callback != null)
        {
            callback.onConfirm();
        }
    }


}
