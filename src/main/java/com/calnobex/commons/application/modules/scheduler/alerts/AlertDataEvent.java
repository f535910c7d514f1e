package com.calnobex.commons.application.modules.scheduler.alerts;

/** The form in which an alert event is sent with the alert (written as JSON). */
public interface AlertDataEvent {
}
