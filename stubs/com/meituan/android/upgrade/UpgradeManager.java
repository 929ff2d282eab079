// Stand-in for Meituan's upgrade manager (outside code). No upgrade server is part of this
// build, so a check finds no new version; the checks made are counted.
package com.meituan.android.upgrade;

import android.util.Log;

public class UpgradeManager {
    private static final UpgradeManager instance = new UpgradeManager();
    private int checks;

    public static UpgradeManager K() {
        return instance;
    }

    /** Checks for a new version; userTriggered shows the result to the user, silent checks don't. */
    public synchronized void C(boolean userTriggered, boolean silent) {
        checks++;
        Log.i("UpgradeManager", "upgrade check (userTriggered=" + userTriggered + ", silent=" + silent + "): no upgrade server");
    }

    public synchronized int checkCount() {
        return checks;
    }
}
