/*
 * Registers a handler for one event class, and removes it again given the same class and handler.
 */
package com.calnobex.commons.application.service.event;

import java.util.EventObject;

public interface EventSubscriber {

    <E extends EventObject> void subscribe(Class<E> eventType, Handler<? super E> handler);

    <E extends EventObject> void unsubscribe(Class<E> eventType, Handler<? super E> handler);
}
