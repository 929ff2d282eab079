package com.meituan.epassport.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.sankuai.vss.yxsupplier.R;

/**
 * Title bar of the SDK's pages, with an optional back button on the left.
 */
public class BaseActionBar extends EpassportToolbar {

    static {
        Paladin.record(3574573300844547657L);
    }

    public BaseActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void showBackButton() {
        // The theme's back icon comes first. The built-in arrow is used only when that resource
        // gives no drawable.
        Drawable back = ContextCompat.getDrawable(getContext(), ThemeConfig.colors.getBackIcon());
        if (back == null) {
            back = ContextCompat.getDrawable(getContext(), Paladin.trace(R.drawable.epassport_back));
        }
        setLeftIcon(back);
        leftText.setVisibility(View.VISIBLE);
    }

    /**
     * These three setters all set the same left click listener, so the last call wins.
     */
    public void setBackButtonClickListener(View.OnClickListener listener) {
        setLeftClickListener(listener);
    }

    // The back button's action (the manage pages use it to log out instead of closing).
    public void setBackClickListener(View.OnClickListener listener) {
        setLeftClickListener(listener);
    }

    public void setNavigationClickListener(View.OnClickListener listener) {
        setLeftClickListener(listener);
    }

    // The page's status bar in the title bar's colour.
    public static void init(android.app.Activity activity) {
        // Does nothing without an activity or window. Window.setStatusBarColor exists only from
        // API 21.
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setStatusBarColor(ThemeConfig.colors.getToolbarColor());
        }
    }
}
