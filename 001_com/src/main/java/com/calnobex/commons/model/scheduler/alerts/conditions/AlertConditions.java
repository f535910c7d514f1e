package com.calnobex.commons.model.scheduler.alerts.conditions;

/** The conditions under which a scheduled task alerts the user; each program's tasks have their own. */
public interface AlertConditions {
}
