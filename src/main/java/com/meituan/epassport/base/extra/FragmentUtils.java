package com.meituan.epassport.base.extra;

import android.support.v4.app.Fragment;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Whether a fragment can still touch its screen: added, with an activity that is not finishing.
 */
public class FragmentUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8630375164209152743L);
    }

    public static boolean isAlive(Fragment fragment) {
        // The null checks come first, so isAdded and isFinishing are never called on null.
        return fragment != null && fragment.isAdded() && !fragment.isRemoving()
                && fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }
}
