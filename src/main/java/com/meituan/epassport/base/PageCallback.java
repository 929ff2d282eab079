package com.meituan.epassport.base;

/**
 * How a step page of a multi-step screen tells its host activity to go on: onCancel moves to the
 * next step (the page is done), onFinish ends the whole flow.
 */
public interface PageCallback {

    void onCancel();

    void onFinish();
}
