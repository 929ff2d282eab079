// Stand-in for the Recce runtime's native-library manager. The Wasm engine's native library does
// not exist on this host: load() answers at once that the (stand-in) built-in engine is ready.
package com.meituan.android.recce.so;

import android.os.Build;

public class RecceSoManager {
    public enum SoType {
        UnKnown, BuiltIn, Dynamic
    }

    public interface SoLoadListener {
        void onSoLoadEnd(boolean isSuccess, SoType type, String message);
    }

    public static void load(SoLoadListener listener) {
        listener.onSoLoadEnd(true, SoType.BuiltIn, "stand-in engine, no native library");
    }

    public static String getCpuAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : System.getProperty("os.arch", "");
    }
}
