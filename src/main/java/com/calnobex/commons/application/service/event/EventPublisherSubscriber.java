/*
 * Holds a map from event class to a list of handlers. subscribe appends to the list for that
 * class. unsubscribe removes one entry from the list for that exact class. publish matches every
 * key the event is an instance of, so subclasses reach handlers of their super classes.
 */
package com.calnobex.commons.application.service.event;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application's event bus: a published event goes, in the publishing thread, to every handler
 * subscribed to its class or to one of its super classes.
 */
public class EventPublisherSubscriber implements EventPublisher, EventSubscriber {

    /**
     * The lists are copy-on-write, so a handler may subscribe or unsubscribe while an event is
     * being delivered without disturbing that delivery.
     */
    private final Map<Class<?>, List<Handler<?>>> handlers = new ConcurrentHashMap<>();

    @Override
    public <E extends EventObject> void subscribe(Class<E> eventType, Handler<? super E> handler) {
        // Adding the same handler twice means it is called twice for each matching event.
        handlers.computeIfAbsent(eventType, type -> new CopyOnWriteArrayList<>()).add(handler);
    }

    @Override
    public <E extends EventObject> void unsubscribe(Class<E> eventType, Handler<? super E> handler) {
        List<Handler<?>> list = handlers.get(eventType);
        if (list != null) {
            list.remove(handler);
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void publish(EventObject event) {
        List<Handler<?>> targets = new ArrayList<>();
        // The targets are gathered before any handler runs. The order across different keys
        // follows the map's iteration order. A ProjectEvent handler registered under both
        // ProjectEvent and EventObject is called twice.
        for (Map.Entry<Class<?>, List<Handler<?>>> entry : handlers.entrySet()) {
            if (entry.getKey().isInstance(event)) {
                targets.addAll(entry.getValue());
            }
        }
        for (Handler handler : targets) {
            // An exception from a handler propagates out of publish, and handlers later in the
            // list are not called.
            handler.handle(event);
        }
    }
}
