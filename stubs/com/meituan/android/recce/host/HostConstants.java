// Stand-in for the Recce host's constants: names of error categories and levels in error logs.
package com.meituan.android.recce.host;

public class HostConstants {
    public static class ErrorCategory {
        public static String getRaptorErrorCategory(int category) {
            switch (category) {
                case 2:
                    return "resourceError";
                case 3:
                    return "ajaxError";
                default:
                    return "jsError";
            }
        }
    }

    public static class ErrorLevel {
        public static String getLevelName(int level) {
            switch (level) {
                case 1:
                    return "error";
                case 2:
                    return "warn";
                case 3:
                    return "info";
                default:
                    return "debug";
            }
        }
    }
}
