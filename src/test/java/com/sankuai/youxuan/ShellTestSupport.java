package com.sankuai.youxuan;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.sankuai.vss.yxsupplier.R;
import com.sankuai.youxuan.splash.SplashActivity;

import java.util.concurrent.Callable;

import standin.shell.ShellStandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the app shell tests (not a test): the program's start with the user's consent, the
 * shell's stand-in server (one per test JVM, as the shell's API client is made once) and waiting
 * for network answers.
 */
public final class ShellTestSupport {
    private static ShellStandInServer shellServer;

    private ShellTestSupport() {
    }

    /** The launcher on a fresh install, the privacy policy accepted: returns MainMSCActivity. */
    public static Activity startWithConsent() throws Exception {
        // A fresh install opens on the splash with the first privacy dialog under this tag.
        SplashActivity splash = (SplashActivity) AppHost.start().get();
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("permission_dialog_1");
        dialog.getDialog().findViewById(R.id.privacy_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After agreeing, the splash has started the next activity; following it skips any
        // trampolines.
        return AppHost.openAndFollow(shadowOf(splash).getNextStartedActivity()).get();
    }

    /** The shell server; its address is the shell.baseUrl setting. */
    public static synchronized ShellStandInServer shellServer() throws Exception {
        // Made once and its address published once, since the shell's API client reads
        // shell.baseUrl only when it is first made.
        if (shellServer == null) {
            shellServer = new ShellStandInServer();
            System.setProperty("shell.baseUrl", shellServer.start());
        }
        return shellServer;
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A wall-clock limit of 10 s: the main looper is drained every 10 ms while background
        // threads get time to answer.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // Checked once more, so a condition that turns true right at the deadline still passes.
        assertTrue("condition not reached", condition.call());
    }
}
