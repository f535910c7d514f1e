package com.calnobex.commons.application.service;

/**
 * Maps an application's alert conditions to what its projects' data says of them.
 *
 * @param <C> the kind of the application's alert conditions
 */
public interface AlertsConditionsMapper<C> {
}
