/*
 * Sends a getPicture call with its request code and bundle to PictureSelfV4 when the activity is a
 * FragmentActivity and to PictureSelf for any other activity, unless a registered robust patch
 * takes the call first.
 */
package com.sankuai.titans.widget.picture;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PictureSelfUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-1631994815570960820L);
    }

    public static void getPictureSelf(Activity activity, final int requestCode, final Bundle bundle) {
        Object[] objArr = {activity, new Integer(requestCode), bundle};
        ChangeQuickRedirect changeQuickRedirect = PictureSelfUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 691512)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 691512);
        } else if (activity instanceof FragmentActivity) {
            new PictureSelfV4((FragmentActivity) activity).getPicture(requestCode, bundle);
        } else {
            new PictureSelf(activity).getPicture(requestCode, bundle);
        }
    }
}
