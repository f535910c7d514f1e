package com.calnobex.commons.application.modules.scheduler.alerts;

import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;

/** Turns alert events of one type into the form they are sent in. */
public interface AlertEventConverter<E extends AlertEvent<?>, D extends AlertDataEvent> {

    /** @throws ClassCastException where the event is not of the converter's type */
    D convertToDto(AlertEvent<?> event);
}
