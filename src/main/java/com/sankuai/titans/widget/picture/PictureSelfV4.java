package com.sankuai.titans.widget.picture;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The support-library path of PictureSelf: the picker is started through ActivityCompat from a
 * FragmentActivity, and the result comes back to it under requestCode.
 */
public class PictureSelfV4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6423015580983127436L);
    }

    public final FragmentActivity activity;

    public PictureSelfV4(FragmentActivity activity) {
        this.activity = activity;
    }

    public void getPicture(int requestCode, Bundle bundle) {
        // With null options this is the activity's own startActivityForResult. FragmentActivity
        // accepts only requestCode values that fit in 16 bits, 0 to 65535.
        ActivityCompat.startActivityForResult(activity, PictureSelf.pickIntent(bundle), requestCode, null);
    }
}
