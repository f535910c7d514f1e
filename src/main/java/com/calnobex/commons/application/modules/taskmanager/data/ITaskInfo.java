/*
 * A description of a background task that can report its task type.
 */
package com.calnobex.commons.application.modules.taskmanager.data;

public interface ITaskInfo {

    TaskType getTaskType();
}
