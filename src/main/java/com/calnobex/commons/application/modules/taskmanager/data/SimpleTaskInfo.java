/*
 * Holds the task type given at construction and returns it unchanged; it keeps no other state.
 */
package com.calnobex.commons.application.modules.taskmanager.data;

public class SimpleTaskInfo implements ITaskInfo {

    private final TaskType taskType;

    public SimpleTaskInfo(TaskType taskType) {
        this.taskType = taskType;
    }

    @Override
    public TaskType getTaskType() {
        return taskType;
    }
}
