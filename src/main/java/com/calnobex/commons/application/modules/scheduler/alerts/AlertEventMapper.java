package com.calnobex.commons.application.modules.scheduler.alerts;

import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;

import java.util.List;
import java.util.Map;

/** Turns a program's alert events into the forms they are sent in, by the names of their types. */
public interface AlertEventMapper {

    Map<String, AlertDataEvent> mapTo(List<? extends AlertEvent> events);
}
