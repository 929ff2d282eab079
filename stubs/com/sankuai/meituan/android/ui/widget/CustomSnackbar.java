// Stand-in for Meituan's CustomSnackbar (outside code): a rounded bar with a message (and an
// optional icon) laid over the bottom of the activity's content, removed after its duration.
package com.sankuai.meituan.android.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomSnackbar {
    /** Same values as the support Snackbar: 0 long, -1 short. */
    public static final int LENGTH_LONG = 0;
    public static final int LENGTH_SHORT = -1;

    private final Activity activity;
    private final LinearLayout view;
    private final GradientDrawable background;
    private final int duration;

    public CustomSnackbar(Activity activity, String message, int duration) {
        this.activity = activity;
        this.duration = duration;
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        background = new GradientDrawable();
        background.setColor(Color.DKGRAY);
        view.setBackground(background);
        TextView text = new TextView(activity);
        int textId = activity.getResources().getIdentifier("snackbar_text", "id", activity.getPackageName());
        if (textId != 0) {
            text.setId(textId);
        }
        text.setTextColor(Color.WHITE);
        text.setText(message);
        view.addView(text);
    }

    public CustomSnackbar setBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    public CustomSnackbar setCornerRadius(int radius) {
        background.setCornerRadius(radius);
        return this;
    }

    public View getView() {
        return view;
    }

    public CustomSnackbar addIconView(View icon) {
        view.addView(icon, 0);
        return this;
    }

    public void show() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        content.addView(view, params);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            }
        }, duration == LENGTH_LONG ? 2750 : 1500);
    }
}
