/*
 * Writes one formatted line to android.util.Log under a single tag, and only while the instance is
 * enabled. Each call has LogFormatter build a header with the caller's location and the thread
 * name, followed by the message and any stack trace. skipClassNames is passed along so that frames
 * from this class, RaptorLogger and LogFormatter are never reported as the caller.
 */
package com.rentenia.android.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * 日志输出，附带调用位置、线程名和异常堆栈，开关关闭时不输出。
 */
public class KLAndroidLogger {

    // 查找调用位置时需要跳过的日志相关类
    public Set<String> skipClassNames = new HashSet<String>() {{
        add(KLAndroidLogger.class.getName());
        add(RaptorLogger.class.getName());
        add(LogFormatter.class.getName());
    }};

    public String tag = "KLLogger";
    /**
     * Read on every log call, so a change takes effect on the next call.
     */
    public boolean enabled;

    public KLAndroidLogger(boolean enabled) {
        this.enabled = enabled;
    }

    public void log(Level level, Throwable throwable, @NonNull String format, @Nullable Object... args) {
        if (!isEnabled()) {
            return;
        }

        String msg = LogFormatter.buildLogMessage(skipClassNames, throwable, format, args);

        // Each level is written through the matching android.util.Log call.
        switch (level) {
            // ACT has no Log method of its own and is written at info level, the same as I.
            case ACT:
                Log.i(tag, msg);
                break;
            case V:
                Log.v(tag, msg);
                break;
            case D:
                Log.d(tag, msg);
                break;
            case I:
                Log.i(tag, msg);
                break;
            case W:
                Log.w(tag, msg);
                break;
            case E:
                Log.e(tag, msg);
                break;
            case WTF:
                Log.wtf(tag, msg);
                break;
        }
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public enum Level {
        WTF,
        E,
        W,
        I,
        ACT,
        D,
        V
    }
}
