package com.calnobex.commons.model.scheduler.alerts.events;

/** Something a scheduled task found that the user is alerted of; its type says what. */
public interface AlertEvent<T> {

    T getType();
}
