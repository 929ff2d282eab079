// Stand-in for Meituan's common ProcessUtils: process facts read from the running VM.
package com.sankuai.common.utils;

public class ProcessUtils {
    public static boolean is64Bit() {
        String model = System.getProperty("sun.arch.data.model");
        if (model != null) {
            return model.contains("64");
        }
        String arch = System.getProperty("os.arch", "");
        return arch.contains("64");
    }
}
