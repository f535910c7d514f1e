/*
 * Accepts events for delivery to their subscribers.
 */
package com.calnobex.commons.application.service.event;

import java.util.EventObject;

public interface EventPublisher {

    void publish(EventObject event);
}
