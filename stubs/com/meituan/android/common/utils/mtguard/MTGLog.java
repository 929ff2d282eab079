// Stand-in for MTGuard's log utility: MTGuardLog.setReporter() sets where MTGuard reports the
// throwables it catches; report() hands one to it.
package com.meituan.android.common.utils.mtguard;

public class MTGLog {
    public static class MTGuardLog {
        public interface Reporter {
            void report(Throwable throwable);
        }

        private static volatile Reporter reporter;

        public static void setReporter(Reporter r) {
            reporter = r;
        }

        public static Reporter getReporter() {
            return reporter;
        }

        public static void report(Throwable throwable) {
            Reporter r = reporter;
            if (r != null) {
                r.report(throwable);
            }
        }
    }
}
