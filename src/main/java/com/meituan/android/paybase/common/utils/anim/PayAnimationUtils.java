/*
 * Error feedback for the pay screens, run by property animation on the view's horizontal offset.
 */
package com.meituan.android.paybase.common.utils.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Animations of the pay screens.
 */
public final class PayAnimationUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1862290340637035853L);
    }

    private PayAnimationUtils() {
    }

    /** A short horizontal shake that marks a wrong input. */
    public static void playErrorAnimation(View view) {
        // Ten dp in pixels, e.g. density 3 gives 30 px.
        float d = 10 * view.getResources().getDisplayMetrics().density;
        // Left and right twice, then back to 0, so the view ends where it started.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, -d, d, -d, d, 0);
        // The 400 ms is spread evenly over the five intervals between keyframes, 80 ms each.
        animator.setDuration(400);
        animator.start();
    }
}
