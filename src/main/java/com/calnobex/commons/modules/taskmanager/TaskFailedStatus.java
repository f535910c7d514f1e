package com.calnobex.commons.modules.taskmanager;

/** How much of a task that ran to its end failed: none of it, some of its parts, or all. */
public enum TaskFailedStatus {
    NONE,
    PARTIALLY,
    FULLY
}
