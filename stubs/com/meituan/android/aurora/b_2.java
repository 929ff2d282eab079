// Stand-in for Meituan's aurora launch scheduler (outside code, obfuscated name b_2 = Aurora).
// Tasks are registered with n/m and run, in the order they were given, when a phase is started
// with s; each task runs once. a() abandons the cold-start report, i() tells whether it was.
package com.meituan.android.aurora;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private static final b_2 instance = new b_2();

    private final List<g> pending = new ArrayList<>();
    private final List<String> finished = new ArrayList<>();
    private Application application;
    private volatile boolean abandoned;

    public static b_2 f() {
        return instance;
    }

    /** Starts a launch of the given application: earlier tasks and the abandon mark are dropped. */
    public synchronized void init(Application application) {
        this.application = application;
        pending.clear();
        finished.clear();
        abandoned = false;
    }

    public Application getApplication() {
        return application;
    }

    /** Registers a task; type is the task's launch type. */
    public synchronized void n(g task, int type) {
        task.type = type;
        pending.add(task);
    }

    /** Registers a task that must finish before the launch ends; runs in order like n. */
    public synchronized void m(g task, int type) {
        n(task, type);
    }

    /** Starts phase `phase`: runs every registered task not run yet, in registration order. */
    public void s(int phase) {
        List<g> toRun;
        synchronized (this) {
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (g task : toRun) {
            task.run();
            synchronized (this) {
                finished.add(task.name);
            }
        }
    }

    /** Abandons the cold-start report of this launch. */
    public void a() {
        abandoned = true;
    }

    public boolean i() {
        return abandoned;
    }

    /** Names of the tasks that have run, in order. */
    public synchronized List<String> finishedTasks() {
        return new ArrayList<>(finished);
    }
}
