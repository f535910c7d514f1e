package com.calnobex.commons.model.scheduler.alerts.conditions;

import java.io.Serializable;

/** The conditions under which a scheduled task alerts the user; each program's tasks have their own. Stored with the task. */
public interface AlertConditions extends Serializable {
}
