package com.meituan.epassport.manage.customer.view;

/**
 * The state of one step in the step header.
 */
public enum StepStatus {
    /**
     * A step not yet reached.
     */
    UNSELECTED,
    /**
     * The current step.
     */
    SELECTED,
    /**
     * A step already done.
     */
    COMPLETED
}
