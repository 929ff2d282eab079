package com.meituan.android.recce.events;

/**
 * A named event with data, dispatched to the host without a result.
 */
public class DevEvent extends BaseEvent<DevEvent> {

    public final String name;

    public final String data;

    /**
     * Neither argument is checked; a null data is allowed, since BaseEvent.data() may return null.
     */
    public DevEvent(String name, String data) {
        this.name = name;
        this.data = data;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String data() {
        return data;
    }

    /**
     * For {@link DevEvent}s the type is "dev_event".
     */
    @Override
    public String type() {
        return "dev_event";
    }
}
