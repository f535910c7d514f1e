package com.calnobex.commons.model.scheduler;

import java.io.Serializable;

/**
 * The settings of one scheduled task, handed from the scheduler to the task it starts.
 */
public class ScheduledTaskSettings implements Serializable {
    private static final long serialVersionUID = 1L;
}
