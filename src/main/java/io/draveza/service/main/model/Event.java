package io.draveza.service.main.model;

/**
 * One queued event: a code and its payload, which may be null.
 */
public class Event {

    private final int code;
    private final Object payload;

    public Event(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

    public int getCode() {
        return code;
    }

    /**
     * The same value as getCode.
     */
    public int getType() {
        return code;
    }

    public Object getPayload() {
        return payload;
    }
}
