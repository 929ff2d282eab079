package com.meituan.android.recce.events;

/**
 * An event identified by category and action, dispatched to a View.
 */
public abstract class RecceEvent extends BaseEvent<RecceEvent> {

    /**
     * Code to identify Event.
     */
    public int category;

    /**
     * Sub code to identify Event.
     */
    public int action;


    public RecceEvent(int category, int action) {
        this.category = category;
        this.action = action;
    }

    /**
     * Create a {@link RecceEvent} with category, action and name, without data
     *
     * @return a new {@link RecceEvent}
     */
    public static RecceEvent create(int category, int action, String payload) {
        // The payload is used as the event name, and data() returns null.
        return createWithData(category, action, payload, null);
    }

    /**
     * Create a {@link RecceEvent} with category, action, name and data.
     *
     * @return a new {@link RecceEvent}
     */
    public static RecceEvent createWithData(int category, int action, String payload1, String data) {
        // Anonymous subclass; name() and data() return the captured arguments without copying or
        // checking them.
        return new RecceEvent(category, action) {
            @Override
            public String name() {
                return payload1;
            }

            @Override
            public String data() {
                return data;
            }
        };
    }

    /**
     * @return Event ID, which identifies a {@link RecceEvent}
     */
    public int getCategory() {
        return category;
    }

    /**
     * @return Action ID of this {@link RecceEvent}
     */
    public int getAction() {
        return action;
    }

    /**
     * Category given to every JsonEvent through its constructor.
     */
    static final int REMOTE_CATEGORY = 166;

    /**
     * For {@link RecceEvent}s the type is "view_event".
     */
    @Override
    public String type() {
        return "view_event";
    }

    /**
     * Create a {@link JsonEvent} with the given action, name and payload.
     */
    public static JsonEvent createView(int action, final String name, final String payload) {
        // The category is always REMOTE_CATEGORY, and data() wraps the name and payload into JSON.
        return new JsonEvent(action) {
            @Override
            public String name() {
                return name;
            }

            @Override
            public String getPayload() {
                return payload;
            }
        };
    }
}
