// Stand-in for Meituan's UI-kit snackbar (outside code), handing on to the design library's
// Snackbar: e/d make one on a view or an activity's content, o/l/n/r/m/p style it, a adds a
// view before the text, s shows it, h converts dp to pixels.
package com.sankuai.meituan.android.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class a_2 {
    private final Snackbar snackbar;
    private int backgroundColor = 0xCC000000;
    private float cornerRadius;

    private a_2(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static a_2 e(View view, CharSequence message, int duration) {
        return new a_2(Snackbar.make(view, message, duration));
    }

    public static a_2 d(Activity activity, CharSequence message, int duration) {
        return e(activity.findViewById(android.R.id.content), message, duration);
    }

    public static int h(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView getTextView() {
        return snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
    }

    public a_2 o(int gravity) {
        ViewGroup.LayoutParams params = snackbar.getView().getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
        }
        return this;
    }

    public a_2 l(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = snackbar.getView().getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
        }
        return this;
    }

    public a_2 n(int color) {
        backgroundColor = color;
        applyBackground();
        return this;
    }

    public a_2 r(int radiusDp) {
        cornerRadius = h(snackbar.getContext(), radiusDp);
        applyBackground();
        return this;
    }

    public a_2 m(int color) {
        getTextView().setTextColor(color);
        return this;
    }

    public a_2 p(int textSize) {
        getTextView().setTextSize(textSize);
        return this;
    }

    public a_2 a(View view) {
        ((ViewGroup) getTextView().getParent()).addView(view, 0);
        return this;
    }

    public void s() {
        snackbar.show();
    }

    private void applyBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(cornerRadius);
        snackbar.getView().setBackground(drawable);
    }
}
