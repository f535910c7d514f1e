/*
 * Filter handler: it forwards an event to the wrapped handler only when the event's ProjectId
 * equals the one given here.
 */
package com.calnobex.commons.application.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

/**
 * Passes on to its handler only the events of one project.
 */
public class ProjectHandler<E extends ProjectEvent> implements Handler<E> {

    private final ProjectId projectId;
    private final Handler<E> handler;

    public ProjectHandler(ProjectId projectId, Handler<E> handler) {
        this.projectId = projectId;
        this.handler = handler;
    }

    @Override
    public void handle(E event) {
        // projectId must not be null, because equals is called on it. Events whose id is null are
        // dropped.
        if (projectId.equals(event.getProjectId())) {
            handler.handle(event);
        }
    }
}
