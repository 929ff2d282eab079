package com.sankuai.titans.widget.picture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Opens the system image picker from a plain activity; the picked image comes back to the
 * activity's onActivityResult under requestCode. The bundle's entries go with the intent.
 */
public class PictureSelf {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2851723948812760341L);
    }

    public final Activity activity;

    public PictureSelf(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shared with PictureSelfV4 so both paths send the same intent.
     */
    public static Intent pickIntent(Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Limits the choice to items that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public void getPicture(int requestCode, Bundle bundle) {
        // requestCode is what tells this result apart in onActivityResult.
        activity.startActivityForResult(pickIntent(bundle), requestCode);
    }
}
