package com.meituan.epassport.manage.customer;

/**
 * Why an account is being recovered: to set a forgotten password, or to rebind the phone.
 */
public enum WorkType {
    /**
     * Adds the reset-password step in CustomerManagerActivity; REBIND adds no extra step.
     */
    FORGET_PASSWORD,
    REBIND
}
