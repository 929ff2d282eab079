package com.sankuai.youxuan;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test (name doesn't match surefire's *Test patterns, so `mvn test` skips it).
 * "Starts" the app under Robolectric as the manifest declares it (YsApplication, then the
 * launcher activity through the app's instrumentation hook, following the activities it opens)
 * and dumps what the screen shows:
 *   mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        ActivityController<? extends Activity> c = AppHost.start();
        Activity a = c.get();
        System.out.println("=== application " + a.getApplication().getClass().getName());
        System.out.println("=== started " + a.getClass().getName() + " (package " + a.getPackageName() + ")");
        // Prints the activity's whole visible view tree, starting at depth 0.
        dump(a.getWindow().getDecorView(), 0);
        // The latest dialog may belong to an earlier activity or be dismissed, so it is printed
        // only while showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog over it");
            dump(dialog.getWindow().getDecorView(), 0);
        }
        // Drives the activity through the rest of its lifecycle so its teardown also runs.
        c.pause().stop().destroy();
        System.out.println("=== finished");
    }

    private static void dump(View v, int depth) {
        // GONE subtrees are skipped whole; INVISIBLE views are still printed.
        if (v.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName()).append(' ').append(v.getWidth()).append('x').append(v.getHeight());
        if (v.getId() != View.NO_ID) {
            // Ids not defined in resources make getResourceEntryName throw, so those views print
            // without a name.
            try { sb.append(" @").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception ignored) { }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    /**
     * Lets exec:java start it too (runs this class through JUnit => RobolectricTestRunner):
     *   mvn -q test-compile exec:java -Dexec.mainClass=com.sankuai.youxuan.AppLauncher \
     *       -Dexec.classpathScope=test -Drobolectric.usePreinstrumentedJars=false
     */
    public static void main(String[] args) {
        // Failures are printed, since with exec:java no test report is written.
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Robolectric's non-daemon "SDK 35 Main Thread" would keep exec:java waiting forever
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
