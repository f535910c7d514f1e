/*
 * Subscribes a handler to one event type for the lifetime of a binder. The constructor wraps the
 * given handler with the project id in a ProjectHandler and subscribes that wrapper at once, and
 * unbind unsubscribes it again.
 */
package com.calnobex.commons.application.modules.bind;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.EventSubscriber;
import com.calnobex.commons.application.service.event.Handler;
import com.calnobex.commons.application.service.event.ProjectEvent;
import com.calnobex.commons.application.service.event.ProjectHandler;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;

/**
 * Hands the events of one type of one project to the handler until the holder is unbound.
 */
public class ProjectEventBinder<E extends ProjectEvent> extends Binder {

    private final EventSubscriber subscriber;
    private final Class<E> eventType;
    /**
     * The subscriber holds this wrapper, not the caller's handler, so the wrapper is kept here to
     * unsubscribe that same instance.
     */
    private final ProjectHandler<E> handler;

    public ProjectEventBinder(BinderHolder holder, EventSubscriber subscriber, ProjectId projectId, Class<E> eventType, Handler<E> handler) {
        super(holder);
        this.subscriber = subscriber;
        this.eventType = eventType;
        this.handler = new ProjectHandler<>(projectId, handler);
        subscriber.subscribe(eventType, this.handler);
    }

    @Override
    protected void unbind() {
        subscriber.unsubscribe(eventType, handler);
    }
}
