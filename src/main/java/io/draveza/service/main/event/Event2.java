package io.draveza.service.main.event;

import io.draveza.service.main.model.Event;

/**
 * An event sent through Draveza2.sendEvent. Codes from 120 on are handed as they are to the
 * service's network queue.
 */
public class Event2 extends Event {

    public Event2(int code, Object payload) {
        super(code, payload);
    }
}
