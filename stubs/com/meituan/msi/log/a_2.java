// Stand-in for the MSI framework's logger (obfuscated name a_2): h() logs a line.
package com.meituan.msi.log;

public class a_2 {
    public static void h(String message) {
        MsiLogger.log(message);
    }
}
