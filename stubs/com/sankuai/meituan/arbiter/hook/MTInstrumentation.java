// Stand-in for arbiter's chained instrumentation (outside code: Meituan's arbiter activity hook).
// Each added instrumentation sees newActivity in turn; super.newActivity hands on to the next
// one, the last one creates the activity of the class named.
package com.sankuai.meituan.arbiter.hook;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

public class MTInstrumentation extends Instrumentation {
    MTInstrumentation next;

    @Override
    public Activity newActivity(ClassLoader classLoader, String className, Intent intent) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        if (next != null) {
            return next.newActivity(classLoader, className, intent);
        }
        try {
            return (Activity) classLoader.loadClass(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            InstantiationException ie = new InstantiationException(className);
            ie.initCause(e);
            throw ie;
        }
    }
}
