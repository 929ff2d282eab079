/*
 * Formats a message with its stack trace and passes it, with a tag class and tag, to b_2.a. It
 * then hands the raw message and arguments to a KLAndroidLogger at error level. InstanceHolder
 * creates the single instance, and the delegate's enabled flag is copied from debugMode at that
 * moment, so later changes to debugMode do not reach it.
 */
package com.rentenia.android.logger;

import android.support.annotation.NonNull;

/**
 * 把日志上报到codelog，同时交给KLAndroidLogger打印。
 */
public final class RaptorLogger {
    public static boolean loggingEnabled = true;
    public static boolean debugMode = false;

    public KLAndroidLogger delegate;

    public void logToRaptor(Throwable throwable, String tags, Class tagClass, @NonNull String msg, Object... params) {
        if (!loggingEnabled) {
            return;
        }

        try {
            if (msg == null) {
                msg = "NULL MESSAGE";
            }
            String message = LogFormatter.formatWithStackTrace(throwable, msg, params);

            String firstTag = tags;
            // 半角逗号替换为全角逗号
            if (firstTag != null && firstTag.contains(",")) {
                firstTag = firstTag.replace(",", "，");
            }

            com.dianping.codelog.b_2.a(tagClass, firstTag, message);

            delegate.log(KLAndroidLogger.Level.E, throwable, msg, params);
        } catch (Exception e) {
            delegate.log(KLAndroidLogger.Level.E, e, String.format("logToRaptor error,original message is %s", msg), params);
        }
    }

    public void logWithTag(Throwable throwable, String tag, @NonNull String msg, Object... params) {
        // Without a throwable the tag class is Class.class.
        logToRaptor(throwable, tag, throwable == null ? Class.class : throwable.getClass(), msg, params);
    }

    public static RaptorLogger getInstance() {
        return RaptorLogger.InstanceHolder.get();
    }

    private RaptorLogger() {
        delegate = new KLAndroidLogger(debugMode);
    }

    public void logError(Throwable throwable, @NonNull String msg, Object... params) {
        logWithTag(throwable, null, msg, params);
    }

    public static class InstanceHolder {
        public static final RaptorLogger INSTANCE = new RaptorLogger();

        private InstanceHolder() {
        }

        public static RaptorLogger get() {
            return INSTANCE;
        }
    }
}
