/*
 * rotateTo brings the target into 0..359, stops any running animation, and either sets the angle
 * at once or animates to it from the current angle. Each step invalidates the view so that onDraw
 * redraws the image turned by degrees about the view's centre. Only the drawing turns, so layout
 * and bounds are unchanged.
 */
package com.meituan.android.paybase.idcard.widgets.rotate;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * ImageView whose image can be turned about its centre (the view itself keeps its place), at once
 * or with a short animation.
 */
public class RotateImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long ANIMATION_MILLIS = 200;

    static {
        Paladin.record(-6958541590719640113L);
    }

    public float degrees;
    public ValueAnimator animator;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void rotateTo(int target, boolean animate) {
        // The double modulo brings negative values into range: -90 becomes 270 and 450 becomes 90.
        float to = ((target % 360) + 360) % 360;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate || to == degrees) {
            degrees = to;
            invalidate();
            return;
        }
        float from = degrees;
        // Turn the short way round.
        if (to - from > 180) {
            from += 360;
        } else if (from - to > 180) {
            from -= 360;
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // While animating, degrees can leave 0..359, for example 370 in the case above.
                degrees = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public int getDegrees() {
        return Math.round(degrees);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no angle there is nothing to turn, so the canvas save and restore are skipped.
        if (degrees == 0) {
            super.onDraw(canvas);
            return;
        }
        int saved = canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
