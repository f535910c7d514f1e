/*
 * A single-method interface for a check's value, so a lambda can supply one.
 */
package com.calnobex.websiteauditor.modules.scheduler.alerts.entity;

@FunctionalInterface
public interface CheckType<T> {

    T getValue();
}
