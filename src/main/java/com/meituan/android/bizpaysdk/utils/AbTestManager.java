/*
 * Tracks the steps of each pay, keyed by session, and answers value queries by numeric key.
 * getValue first returns a value stored from the page's own events through onEventNotify. If there
 * is none, it derives the answer from the session's steps: the most recently requested step, the
 * latest step with an error, and the latest pay result. onLoadError and getStepInfo are the calls
 * that add or update steps.
 */
package com.meituan.android.bizpaysdk.utils;

import android.text.TextUtils;

import com.meituan.android.bizpaysdk.model.BizPayEventNotify;
import com.meituan.android.bizpaysdk.model.MTBizPayStepInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The steps of each pay (by session) and the values read from them by key: 100 current step,
 * 101 exception type, 102 cashier page version, 103 exception info, 104 pay type, 105 last error
 * code, 108 the cashier page's own pay result ("1" paid, "0" not).
 */
public final class AbTestManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final AbTestManager INSTANCE = new AbTestManager();

    static {
        com.meituan.android.paladin.Paladin.record(5522170410381940263L);
    }

    /**
     * For each session, its steps in order of last request, so the final entry is the current
     * step.
     */
    private final Map<String, LinkedHashMap<String, MTBizPayStepInfo>> steps = new ConcurrentHashMap<>();
    /**
     * Values pushed by page events, per session; in getValue they take priority over anything
     * derived from steps.
     */
    private final Map<String, Map<Integer, Object>> values = new ConcurrentHashMap<>();

    public static AbTestManager getInstance() {
        return INSTANCE;
    }

    /** The step of this pay, made when first asked for; it becomes the pay's current step. */
    public MTBizPayStepInfo getStepInfo(String stepName, String sessionId) {
        // A null session is stored under the "" key.
        String key = sessionId == null ? "" : sessionId;
        LinkedHashMap<String, MTBizPayStepInfo> sessionSteps = steps.get(key);
        if (sessionSteps == null) {
            sessionSteps = new LinkedHashMap<>();
            steps.put(key, sessionSteps);
        }
        synchronized (sessionSteps) {
            // Removing and then putting back moves the step to the end; for example, requesting
            // resource, then result, then resource again gives the order result, resource, so the
            // current step is resource.
            MTBizPayStepInfo step = sessionSteps.remove(stepName);
            if (step == null) {
                step = new MTBizPayStepInfo(stepName);
            }
            sessionSteps.put(stepName, step);
            return step;
        }
    }

    /**
     * Counts steps across all sessions, not just one.
     */
    public int getStepCount() {
        int count = 0;
        for (LinkedHashMap<String, MTBizPayStepInfo> sessionSteps : steps.values()) {
            count += sessionSteps.size();
        }
        return count;
    }

    /** The value under key for this pay, or defaultValue. */
    public Object getValue(String sessionId, String tradeNo, int key, Object defaultValue) {
        String session = sessionId == null ? "" : sessionId;
        Map<Integer, Object> sessionValues = values.get(session);
        // A value stored from an event wins over anything derived from the steps below.
        if (sessionValues != null && sessionValues.get(key) != null) {
            return sessionValues.get(key);
        }
        LinkedHashMap<String, MTBizPayStepInfo> sessionSteps = steps.get(session);
        // With neither a stored value nor any steps, the default is returned.
        if (sessionSteps == null || sessionSteps.isEmpty()) {
            return defaultValue;
        }
        synchronized (sessionSteps) {
            MTBizPayStepInfo last = null;
            MTBizPayStepInfo lastError = null;
            String payResult = null;
            // Walks in access order, so each of last, lastError and payResult ends up holding the
            // latest match.
            for (MTBizPayStepInfo step : sessionSteps.values()) {
                last = step;
                if (step.errorCode != 0) {
                    lastError = step;
                }
                if (step.payResult != null) {
                    payResult = step.payResult;
                }
            }
            switch (key) {
                case 100:
                    return last.stepName;
                case 101:
                    // The type and message come from the latest step with a non-zero error code,
                    // not from the current step.
                    return lastError == null || lastError.exceptionType == null ? defaultValue : lastError.exceptionType;
                case 103:
                    return lastError == null || lastError.errMessage == null ? defaultValue : lastError.errMessage;
                case 105:
                    // The code is returned as a string; for example, -6 becomes "-6".
                    return lastError == null ? defaultValue : String.valueOf(lastError.errorCode);
                case 108:
                    return payResult == null ? defaultValue : payResult;
                // Keys such as 102 and 104 come only from stored event values; with none stored
                // they fall through to the default here.
                default:
                    return defaultValue;
            }
        }
    }

    /** Takes the page's pay type, page version and own pay result from an event it sent. */
    public void onEventNotify(BizPayEventNotify event) {
        if (event == null) {
            return;
        }
        putValue(event, 104, event.payType);
        putValue(event, 102, event.pageVersion);
        if (event.getErrorType() != null) {
            putValue(event, 101, event.getErrorType().type);
            putValue(event, 103, event.getErrorType().message);
        }
    }

    private void putValue(BizPayEventNotify event, int key, String value) {
        // An empty value or missing session is skipped, so an earlier value for that key stays in
        // place; events without a session are never stored.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(event.sessionId)) {
            return;
        }
        Map<Integer, Object> sessionValues = values.get(event.sessionId);
        if (sessionValues == null) {
            sessionValues = new ConcurrentHashMap<>();
            values.put(event.sessionId, sessionValues);
        }
        sessionValues.put(key, value);
    }

    /** A page load error of this pay, kept on its resource step. */
    public void onLoadError(int errorCode, String sessionId, String description) {
        // Going through getStepInfo makes the resource step the current one. For example,
        // onLoadError(-6, "s1", "timeout") makes key 105 give "-6" and key 103 give "timeout",
        // unless an event has stored a 103 value for s1.
        MTBizPayStepInfo step = getStepInfo("step_pay_resource_load", sessionId);
        step.setErrorCode(errorCode);
        step.setExceptionType("net");
        step.setErrMessage(description);
    }
}
