/*
 * Renders a three-step progress indicator by inflating its own layout into this ConstraintLayout
 * and keeping the three step items in fields. The constructor reads the viewTag attribute into
 * currentStep, inflates the layout and looks up the items, and then applies the step states
 * through updateStepStatus. The six text setters change only the labels of the items and never
 * their status.
 */
package com.meituan.epassport.manage.customer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.meituan.android.paladin.Paladin;
import com.sankuai.vss.yxsupplier.R;

/**
 * 引导步骤视图
 * <p>
 * 固定三个步骤，各步骤的状态由 viewTag 属性给出的当前步骤（0、1、2）决定：
 * 当前步骤之前的步骤为已完成，当前步骤为选中，之后的步骤为未选中。
 */
public class StepStatusView extends ConstraintLayout {

    public StepItemView firstStep;
    public StepItemView secondStep;
    public StepItemView thirdStep;
    /**
     * Read from viewTag in initView and used only by updateStepStatus, so assigning this field
     * later has no visible effect until updateStepStatus is called again.
     */
    public int currentStep;

    static {
        Paladin.record(1118224026361348053L);
    }

    public StepStatusView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public StepStatusView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // initView must run before updateStepStatus, because the step fields stay null until the
        // layout has been inflated.
        initView(attributeSet);
        updateStepStatus();
    }

    public final void initView(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet,
                new int[]{R.attr.viewTag});
        // Index 0 refers to the one-entry array requested above. A missing attribute yields 0, so
        // the first step is selected.
        currentStep = typedArray.getInteger(0, 0);
        typedArray.recycle();
        // Passing this as the root with attachToRoot set to true makes the step items children of
        // this view, so the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(Paladin.trace(R
                .layout.step_status_view), this, true);
        firstStep = findViewById(R.id.step_one);
        secondStep = findViewById(R.id.step_two);
        thirdStep = findViewById(R.id.step_three);
    }

    public final void updateStepStatus() {
        // The view is made visible on every call, even when currentStep matches no case.
        setVisibility(VISIBLE);
        // 其他取值不改变步骤状态
        switch (currentStep) {
            // For example, currentStep 2 marks steps one and two COMPLETED and styles step three
            // as the last step in SELECTED state.
            case 2:
                firstStep.setStatus(StepStatus.COMPLETED);
                secondStep.setStatus(StepStatus.COMPLETED);
                thirdStep.showAsLast();
                thirdStep.setStatus(StepStatus.SELECTED);
                break;

            case 1:
                firstStep.setStatus(StepStatus.COMPLETED);
                secondStep.showAsMiddle();
                secondStep.setStatus(StepStatus.SELECTED);
                thirdStep.showAsLast();
                thirdStep.setStatus(StepStatus.UNSELECTED);
                break;

            case 0:
                firstStep.showAsFirst();
                firstStep.setStatus(StepStatus.SELECTED);
                secondStep.showAsMiddle();
                secondStep.setStatus(StepStatus.UNSELECTED);
                thirdStep.showAsLast();
                thirdStep.setStatus(StepStatus.UNSELECTED);
                break;
        }
    }

    /**
     * As with every text setter here, this relies on initView having already filled the step
     * field.
     */
    public void setFirstStepText(@StringRes int res) {
        firstStep.setText(res);
    }

    public void setFirstStepText(String str) {
        firstStep.setText(str);
    }

    public void setSecondStepText(@StringRes int res) {
        secondStep.setText(res);
    }

    public void setSecondStepText(String str) {
        secondStep.setText(str);
    }

    public void setThirdStepText(@StringRes int res) {
        thirdStep.setText(res);
    }

    public void setThirdStepText(String str) {
        thirdStep.setText(str);
    }
}
