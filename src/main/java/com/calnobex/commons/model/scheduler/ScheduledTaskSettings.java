package com.calnobex.commons.model.scheduler;

import com.calnobex.commons.model.scheduler.alerts.conditions.AlertConditions;

import java.io.Serializable;

/**
 * The settings of one scheduled task, handed from the scheduler to the task it starts.
 */
public class ScheduledTaskSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    private AlertConditions alertConditions;

    /** @return when the task alerts the user of what it found, or null where it alerts of nothing */
    public AlertConditions getAlertConditions() {
        return alertConditions;
    }

    public void setAlertConditions(AlertConditions alertConditions) {
        this.alertConditions = alertConditions;
    }
}
