package com.meituan.android.recce.views.base.rn.queue;

/**
 * The queue threads of one Recce instance.
 */
public interface RecceQueueConfiguration {
    RecceMessageQueueThread getUIQueueThread();

    RecceMessageQueueThread getNativeModulesQueueThread();

    void destroy();
}
