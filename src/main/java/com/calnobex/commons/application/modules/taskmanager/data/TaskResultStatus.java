package com.calnobex.commons.application.modules.taskmanager.data;

/** How a background task ended, as its result card shows. */
public enum TaskResultStatus {
    DONE,
    DONE_WITH_ERRORS,
    DONE_WITHOUT_RESULT,
    FAILED,
    STOPPED
}
