package com.calnobex.commons.application.modules.blockermanager;

/** Whether a project's data is locked by a task: not at all, by a running task, or by a queued one. */
public enum LockState {
    NO,
    RUNNING,
    QUEUED;

    public boolean isLock() {
        return this != NO;
    }

    public boolean isQueued() {
        return this == QUEUED;
    }
}
