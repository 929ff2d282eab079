/*
 * Builds the text that the loggers print or report. buildLogMessage starts with a header naming
 * the first stack frame outside the skipped classes and the current thread, then adds the
 * formatted message and the stack trace. formatWithStackTrace gives the same result without the
 * header. Messages use MessageFormat placeholders such as {0}, not %s.
 */
package com.rentenia.android.logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Set;

public class LogFormatter {

    /**
     * 拼接调用位置、线程名、日志内容和异常堆栈
     *
     * @param skipClassNames 查找调用位置时跳过的类名
     * @param throwable      异常对象
     * @param message        log内容
     * @param messageFmt     log内容的格式化参数
     * @return 格式化后的日志内容
     */
    public static String buildLogMessage(Set<String> skipClassNames, Throwable throwable, String message, Object... messageFmt) {
        StringBuilder builder = new StringBuilder();
        // 附上调用点
        builder.append("【◎From: ");
        builder.append(findCallerLocation(skipClassNames));
        builder.append(" ☰Thread: ");
        builder.append(Thread.currentThread().getName());
        builder.append("】");
        builder.append('\n');

        builder.append(formatMessage(message, messageFmt));
        if (throwable != null) {
            // The newline is added even when stackTraceToString returns an empty string for an
            // UnknownHostException chain.
            builder.append('\n');
            builder.append(stackTraceToString(throwable));
        }

        return builder.toString();
    }

    public static String formatMessage(String message, Object... messageFmt) {
        // Null or empty arguments leave the text untouched, so literal braces survive; with
        // arguments, ("{0} failed", "upload") gives "upload failed".
        if (messageFmt != null && messageFmt.length != 0) {
            try {
                message = MessageFormat.format(message, messageFmt);
            } catch (Exception e) {
                // A bad pattern is not thrown; the exception text is put before the raw pattern
                // and the argument list, so the line is still logged.
                message = e.getMessage() + " -> 【" + message + Arrays.toString(messageFmt) + "】";
            }
        }
        return message;
    }

    /**
     * 不带调用位置，只拼接日志内容和异常堆栈
     */
    public static String formatWithStackTrace(Throwable throwable, String message, Object... messageFmt) {
        StringBuilder builder = new StringBuilder();

        builder.append(formatMessage(message, messageFmt));
        if (throwable != null) {
            builder.append('\n');
            builder.append(stackTraceToString(throwable));
        }

        return builder.toString();
    }

    /**
     * 把异常堆栈转成字符串，异常链中有UnknownHostException时返回空串。
     */
    public static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }

        Throwable wrapThrowable = throwable;
        // Walks the whole cause chain, so an UnknownHostException nested at any depth suppresses
        // the entire trace.
        do {
            if (wrapThrowable instanceof UnknownHostException) {
                return "";
            }
            wrapThrowable = wrapThrowable.getCause();
        } while (wrapThrowable != null);

        StringWriter out = new StringWriter();
        PrintWriter writer = new PrintWriter(out);
        throwable.printStackTrace(writer);
        writer.flush();
        return out.toString();
    }

    /**
     * 通过Throwable找到调用logger的地方
     */
    public static String findCallerLocation(Set<String> skipNames) {
        // The first frame is this method, which is passed over only because the caller's set
        // contains LogFormatter; if every frame is skipped, the result is EMPTY STACK.
        StackTraceElement[] elements = new Throwable().getStackTrace();
        for (StackTraceElement element : elements) {
            if (!skipNames.contains(element.getClassName())) {
                return simpleClassName(element.getClassName()) + "." + sanitizeMethodName(element.getMethodName()) + "☞(" + element.getFileName() + ":" + element.getLineNumber() + ")";
            }
        }

        return "EMPTY STACK";
    }

    /**
     * 处理lambda特殊的method
     */
    public static String sanitizeMethodName(String name) {
        if (name.startsWith("-")) {
            return "{lambda method}";
        } else {
            return name;
        }
    }

    private LogFormatter() {
    }

    /**
     * @return com.xx.xx.XXX，返回XXX
     */
    public static String simpleClassName(String name) {
        // With no dot, lastIndexOf gives -1 and the whole name is kept; a nested class keeps its $
        // part, as in Outer$Inner.
        name = name.substring(name.lastIndexOf(".") + 1, name.length());
        return name;
    }
}
