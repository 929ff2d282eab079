package com.meituan.android.recce.events;

import com.meituan.android.recce.utils.JsonUtils;

/**
 * Every JSON event is sent under the fixed remote category, so the action alone tells such events
 * apart for the host.
 */
public abstract class JsonEvent extends RecceEvent {
    public JsonEvent(int action) {
        super(REMOTE_CATEGORY, action);
    }

    /**
     * Wraps the name and the payload of this event into a JSON string.
     */
    public final String data() {
        // The payload is placed as given under "data"; a null payload is passed to the builder
        // unchanged.
        return new JsonUtils.JSONObjectBuilder().put("name", name()).put("data", getPayload()).build().toString();
    }

    /**
     * All subclasses of {@link JsonEvent} should implement this method to provide
     * the payload, which is placed under "data" in the JSON string.
     *
     * @return payload String
     */
    public abstract String getPayload();
}
