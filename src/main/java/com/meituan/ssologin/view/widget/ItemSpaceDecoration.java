/*
 * Gives every item the same margin of SPACE_DP on all four sides, converted to pixels for the
 * screen density.
 */
package com.meituan.ssologin.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Even space around the items of a factor grid.
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int SPACE_DP = 8;

    static {
        com.meituan.android.paladin.Paladin.record(8620431402286133027L);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // At density 2.0, 8 dp gives 16 px. The cast truncates, so density 1.33 gives 10 (10.64).
        // Neighbouring items end up twice this distance apart.
        int space = (int) (SPACE_DP * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
