/*
 * A centred title for one step, whose colour and selected flag follow the step's state; the
 * position methods only record where the step sits in the header.
 */
package com.meituan.epassport.manage.customer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * One step of the step header: its title, drawn by state (current and done steps in the theme
 * colour) and position (first, middle, last).
 */
public class StepItemView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2215108622367493151L);
    }

    public StepStatus status = StepStatus.UNSELECTED;
    public int position;

    public StepItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setStatus(StepStatus status) {
        this.status = status;
        // Only UNSELECTED is grey. SELECTED and COMPLETED both take the theme colour, so the only
        // thing telling them apart is the selected flag set next.
        setTextColor(status == StepStatus.UNSELECTED ? Color.GRAY : ThemeConfig.colors.getThemeColor());
        // This sets the view's selected state, which state lists react to, and it is true only for
        // SELECTED.
        setSelected(status == StepStatus.SELECTED);
    }

    public StepStatus getStatus() {
        return status;
    }

    public void showAsFirst() {
        // Positions are recorded as 0 for first, 1 for middle and 2 for last.
        position = 0;
    }

    public void showAsMiddle() {
        position = 1;
    }

    public void showAsLast() {
        position = 2;
    }
}
