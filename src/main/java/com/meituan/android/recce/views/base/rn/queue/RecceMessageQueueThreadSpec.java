/*
 * Describes a queue thread by its type plus a name, and RecceMessageQueueThreadImpl.create reads
 * both. The main-thread spec is one shared constant. Each background spec is a new object, but two
 * specs with the same type and name compare equal and hash alike, so they work as map keys.
 */
package com.meituan.android.recce.views.base.rn.queue;

import com.meituan.android.paladin.Paladin;

/**
 * Which thread a queue runs on: the main thread, or a new background thread of a given name.
 * Specs are equal when type and name are.
 */
public final class RecceMessageQueueThreadSpec {
    static {
        Paladin.record(-5123794426180342171L);
    }

    public enum ThreadType {
        MAIN_UI,
        NEW_BACKGROUND
    }

    /**
     * For a MAIN_UI spec the name "main_ui" is only a label, since create picks the main looper
     * whatever the name is.
     */
    public static final RecceMessageQueueThreadSpec MAIN_UI_SPEC =
            new RecceMessageQueueThreadSpec(ThreadType.MAIN_UI, "main_ui");

    public final ThreadType threadType;
    public final String name;

    public RecceMessageQueueThreadSpec(ThreadType threadType, String name) {
        this.threadType = threadType;
        this.name = name;
    }

    public static RecceMessageQueueThreadSpec mainThreadSpec() {
        return MAIN_UI_SPEC;
    }

    public static RecceMessageQueueThreadSpec newBackgroundThreadSpec(String name) {
        return new RecceMessageQueueThreadSpec(ThreadType.NEW_BACKGROUND, name);
    }

    public ThreadType getThreadType() {
        return threadType;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecceMessageQueueThreadSpec)) {
            return false;
        }
        RecceMessageQueueThreadSpec other = (RecceMessageQueueThreadSpec) o;
        // The name must not be null, because both equals and hashCode call methods on it.
        return threadType == other.threadType && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as type times 31 plus name, matching the fields that equals
        // compares.
        return threadType.hashCode() * 31 + name.hashCode();
    }
}
