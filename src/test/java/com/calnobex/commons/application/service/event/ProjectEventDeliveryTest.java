/*
 * Publishes the same event type for two project ids through one bus. It checks that a handler
 * bound to one id sees only that project's events, and none after it unsubscribes.
 */
package com.calnobex.commons.application.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The views of an open project refresh on the events of that project alone, subscribed by the
 * event's class or a class above it, until they unsubscribe.
 */
public class ProjectEventDeliveryTest {

    /**
     * A concrete subclass, so delivery is checked for a subscription made under the ProjectEvent
     * superclass.
     */
    private static class PagesChanged extends ProjectEvent {
        PagesChanged(ProjectId projectId) {
            super(ProjectEventDeliveryTest.class, projectId);
        }
    }

    @Test
    public void aProjectHandlerGetsOnlyItsProjectsEventsUntilUnsubscribed() {
        EventPublisherSubscriber bus = new EventPublisherSubscriber();
        ProjectId open = new ProjectId();
        ProjectId other = new ProjectId();
        List<ProjectEvent> received = new ArrayList<>();
        ProjectHandler<ProjectEvent> handler = new ProjectHandler<>(open, received::add);
        bus.subscribe(ProjectEvent.class, handler);

        // The other project's event reaches the bus but must not reach the handler bound to the
        // open project.
        new ProjectEventPublisher(bus, other).publishProjectEvent(PagesChanged::new);
        assertTrue(received.isEmpty());

        new ProjectEventPublisher(bus, open).publishProjectEvent(PagesChanged::new);
        assertEquals(1, received.size());
        assertEquals(open, received.get(0).getProjectId());

        // Unsubscribing with the same class and handler used to subscribe stops delivery, so the
        // count stays at one after the next publish.
        bus.unsubscribe(ProjectEvent.class, handler);
        new ProjectEventPublisher(bus, open).publishProjectEvent(PagesChanged::new);
        assertEquals(1, received.size());
    }
}
