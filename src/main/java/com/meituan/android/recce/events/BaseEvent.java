package com.meituan.android.recce.events;

/**
 * An event sent to the host: a name, its data and the kind of event.
 */
public abstract class BaseEvent<T extends BaseEvent<T>> {

    /**
     * @return the event name
     */
    public abstract String name();

    /**
     * @return the event data, may be null
     */
    public abstract String data();

    /**
     * @return the kind of event
     */
    public abstract String type();
}
