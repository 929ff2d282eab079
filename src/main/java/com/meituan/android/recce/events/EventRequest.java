package com.meituan.android.recce.events;

/**
 * An event that asks the host for a result: a code, a name and data.
 */
public class EventRequest extends BaseEvent<EventRequest> {

    public final int code;

    public final String name;

    public final String data;

    /**
     * code is kept as given, with no range check; name and data may be null.
     */
    public EventRequest(int code, String name, String data) {
        this.code = code;
        this.name = name;
        this.data = data;
    }

    public int getCode() {
        return code;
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
     * For {@link EventRequest}s the type is "event_request".
     */
    @Override
    public String type() {
        return "event_request";
    }
}
