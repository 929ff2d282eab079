package com.meituan.android.recce.views.base.rn.queue;

import com.meituan.android.paladin.Paladin;

/**
 * Which thread the native-modules queue of an instance runs on; the UI queue is always the main
 * thread.
 */
public class RecceQueueConfigurationSpec {
    static {
        Paladin.record(6650348127745926163L);
    }

    public final RecceMessageQueueThreadSpec nativeModulesQueueThreadSpec;

    /**
     * The spec is kept as given, with no null check.
     */
    public RecceQueueConfigurationSpec(RecceMessageQueueThreadSpec nativeModulesQueueThreadSpec) {
        this.nativeModulesQueueThreadSpec = nativeModulesQueueThreadSpec;
    }

    /**
     * Native modules on their own background thread.
     */
    public static RecceQueueConfigurationSpec createDefault() {
        // Each call makes a new spec, equal to the others, and its thread is named
        // recce_native_modules.
        return new RecceQueueConfigurationSpec(RecceMessageQueueThreadSpec.newBackgroundThreadSpec("native_modules"));
    }

    public RecceMessageQueueThreadSpec getNativeModulesQueueThreadSpec() {
        return nativeModulesQueueThreadSpec;
    }
}
