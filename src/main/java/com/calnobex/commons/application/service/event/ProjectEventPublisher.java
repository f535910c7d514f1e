/*
 * Wraps a publisher for one project. publish forwards any event unchanged. publishProjectEvent
 * hands the stored ProjectId to a factory, for example id -> new PageSpeedDataUpdatedEvent(this,
 * id), and publishes what the factory builds.
 */
package com.calnobex.commons.application.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

import java.util.function.Function;

/**
 * Publishes events of one project: {@link #publishProjectEvent} builds the event with that project's id.
 */
public class ProjectEventPublisher implements EventPublisher {

    private final EventPublisher publisher;
    private final ProjectId projectId;

    public ProjectEventPublisher(EventPublisher publisher, ProjectId projectId) {
        this.publisher = publisher;
        this.projectId = projectId;
    }

    @Override
    public void publish(java.util.EventObject event) {
        // The event is not stamped with this project's id; it goes out as given.
        publisher.publish(event);
    }

    public void publishProjectEvent(Function<ProjectId, ? extends ProjectEvent> eventFactory) {
        publish(eventFactory.apply(projectId));
    }
}
