/*
 * Receives one published event of the type it was subscribed for.
 */
package com.calnobex.commons.application.service.event;

import java.util.EventObject;

public interface Handler<E extends EventObject> {

    void handle(E event);
}
