package com.calnobex.commons.application.modules.taskmanager.data;

/**
 * The kind of a background task; each application names its kinds.
 */
public interface TaskType {
}
