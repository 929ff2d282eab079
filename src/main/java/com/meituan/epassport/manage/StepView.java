/*
 * Draws one equal-width title per step from an adapter and colours the titles by the current
 * position. The position is stored apart from the views, so it can be set before or after the
 * adapter and is reapplied whenever the adapter changes.
 */
package com.meituan.epassport.manage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The step header of a multi-step page: one title per step from the adapter, the current and
 * finished steps in the theme colour.
 */
public class StepView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4371620974480932511L);
    }

    public abstract static class StepAdapter {
        public abstract int getCount();

        public abstract String getTitle(int position);
    }

    public StepAdapter adapter;
    public int stepPosition;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(StepAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        // A null adapter leaves the view empty but keeps the stored position.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView step = new TextView(getContext());
            step.setGravity(Gravity.CENTER);
            // Numbering starts at 1, so step 0 titled "Phone" reads "1 Phone".
            step.setText((i + 1) + " " + adapter.getTitle(i));
            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setStepPosition(stepPosition);
    }

    public void setStepPosition(int position) {
        stepPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is assumed to be a step title built by setAdapter.
            TextView step = (TextView) getChildAt(i);
            // With three steps and position 1, steps 0 and 1 use the theme colour and step 2 is
            // grey; only step 1 is selected. A negative position greys all steps.
            step.setTextColor(i <= position ? ThemeConfig.colors.getThemeColor() : Color.GRAY);
            step.setSelected(i == position);
        }
    }

    public int getStepPosition() {
        return stepPosition;
    }
}
