/*
 * Carries the outcome of a dispatch. Each constructor sets only one of result or exception and
 * leaves the other null; the dispatcher uses the exception form when no bundle is running or there
 * is no host.
 */
package com.meituan.android.recce.events;

import com.meituan.android.recce.exception.RecceException;

/**
 * Encapsulation of dispatch result
 */
public class RecceEventResult {

    public String result;

    public RecceException exception;

    public RecceEventResult(String result) {
        this.result = result;
    }

    public RecceEventResult(RecceException exception) {
        this.exception = exception;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "RecceEventResult{" +
                "recceException=" + exception +
                ", result='" + result + '\'' +
                '}';
    }
}
