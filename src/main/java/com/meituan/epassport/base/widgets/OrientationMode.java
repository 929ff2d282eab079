/*
 * Annotation whose two constants copy the LinearLayout orientation values.
 */
package com.meituan.epassport.base.widgets;

import android.widget.LinearLayout;

public @interface OrientationMode {
    int HORIZONTAL = LinearLayout.HORIZONTAL;
    int VERTICAL = LinearLayout.VERTICAL;
}
