package com.calnobex.commons.application.service.event;

/** Gives the bus on which the program's services publish their events. */
public interface EventPublisherSubscriberProvider {
    EventPublisherSubscriber getEventPublisherSubscriber();
}
