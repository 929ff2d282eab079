// Stand-in for the Recce dev tools' RecceDevHelper: the debug panel is off unless a listener is set;
// an enabled panel is told of business errors a page notifies.
package com.meituan.android.recce.dev;

public final class RecceDevHelper {
    public interface Listener {
        void onEvent(String type, int code, String message, String extraData);
    }

    private static final RecceDevHelper INSTANCE = new RecceDevHelper();
    private volatile Listener listener;

    public static RecceDevHelper getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return listener != null;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
