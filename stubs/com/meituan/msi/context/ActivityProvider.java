// Stand-in for the MSI bridge framework's access to the page's current activity.
package com.meituan.msi.context;

import android.app.Activity;

public interface ActivityProvider {
    /** The page's activity, or null when there is none or it is finishing. */
    Activity getActivity();
}
