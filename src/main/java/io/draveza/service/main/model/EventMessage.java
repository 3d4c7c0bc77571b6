package io.draveza.service.main.model;

/**
 * An SDK message recorded in the session (code 13): an error report, a send failure or the error
 * table.
 */
public class EventMessage {

    private final String key;
    private final String value;

    public EventMessage(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
