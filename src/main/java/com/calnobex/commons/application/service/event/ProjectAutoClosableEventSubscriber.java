/*
 * Wraps another subscriber and records an undo action for each subscribe call. close runs those
 * actions in subscription order and then clears them, so a second close does nothing. unsubscribe
 * passes straight through and leaves the recorded action in place, so close will ask the wrapped
 * subscriber to remove that handler again.
 */
package com.calnobex.commons.application.service.event;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

/**
 * Subscribes handlers for as long as a project is open: {@link #close()} takes back every subscription made through it.
 */
public class ProjectAutoClosableEventSubscriber implements EventSubscriber, AutoCloseable {

    private final EventSubscriber subscriber;
    private final List<Runnable> unsubscribers = new ArrayList<>();

    public ProjectAutoClosableEventSubscriber(EventSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public synchronized <E extends EventObject> void subscribe(Class<E> eventType, Handler<? super E> handler) {
        subscriber.subscribe(eventType, handler);
        // The class and handler are captured so close can undo exactly this registration.
        unsubscribers.add(() -> subscriber.unsubscribe(eventType, handler));
    }

    @Override
    public <E extends EventObject> void unsubscribe(Class<E> eventType, Handler<? super E> handler) {
        subscriber.unsubscribe(eventType, handler);
    }

    @Override
    public synchronized void close() {
        for (Runnable unsubscriber : unsubscribers) {
            unsubscriber.run();
        }
        unsubscribers.clear();
    }
}
