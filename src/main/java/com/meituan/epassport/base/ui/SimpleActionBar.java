/*
 * Action bar that takes its toolbar, title and right-text colours from the theme when it is
 * constructed. initNavigation then sets a back icon that finishes the hosting activity when
 * tapped.
 */
package com.meituan.epassport.base.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.base.utils.ViewUtils;
import com.sankuai.vss.yxsupplier.R;

public class SimpleActionBar extends BaseActionBar {

    static {
        Paladin.record(6151959022064149280L);
    }

    public SimpleActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTheme();
    }

    /**
     * Does nothing if no activity can be found for the view.
     */
    public static void finishActivity(View view) {
        Activity activity = ViewUtils.findActivity(view);
        if (activity != null) {
            activity.finish();
        }
    }

    public final void initTheme() {
        setToolbarColor(ThemeConfig.colors.getToolbarColor());
        setTitleColor(ThemeConfig.colors.getTitleColor());
        setRightTextColor(ThemeConfig.colors.getRightTextColor());
    }

    public void initNavigation() {

        Drawable back = ContextCompat.getDrawable(getContext(), ThemeConfig.colors.getBackIcon());

        // Falls back to the built-in back drawable when the theme's icon resource yields no
        // drawable.
        if (back == null) {
            back = ContextCompat.getDrawable(getContext(), Paladin.trace(R.drawable.epassport_back));
        }
        setLeftIcon(back);

        //返回关闭事件
        setLeftClickListener(SimpleActionBar::finishActivity);
    }
}
