/*
 * Watches every layout pass of the activity's decor view and compares the window's visible frame
 * with the view's height. attachTo must run before any layout is reported, since onGlobalLayout
 * reads rootView. The listener hears only changes in the state, not every layout pass.
 */
package com.meituan.epassport.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Reports the soft keyboard showing or hiding, judged from how much of the window's content is
 * covered (more than a quarter of its height counts as the keyboard).
 */
public class SoftKeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4360314166773820715L);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public VisibilityListener visibilityListener;
    public View rootView;
    /**
     * Starts false, so the first report comes only when the keyboard is first seen.
     */
    public boolean visible;

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void attachTo(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int height = rootView.getHeight();
        // A height of 2000 with the visible frame ending at 1200 leaves 800 covered, which is
        // above 500, so the keyboard counts as visible. A zero height before the first layout
        // counts as hidden.
        boolean nowVisible = height > 0 && height - rect.bottom > height / 4;
        if (nowVisible != visible) {
            visible = nowVisible;
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(visible);
            }
        }
    }
}
