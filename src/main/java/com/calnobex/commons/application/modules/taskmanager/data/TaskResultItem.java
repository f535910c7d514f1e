package com.calnobex.commons.application.modules.taskmanager.data;

/** A task that has ended, as the task manager's history keeps it. */
public class TaskResultItem {

    private final TypedTask task;
    private final TaskResultStatus taskResultStatus;
    private boolean needShowRemoveNotification = true;

    public TaskResultItem(TypedTask task, TaskResultStatus taskResultStatus) {
        this.task = task;
        this.taskResultStatus = taskResultStatus;
    }

    public Long getId() {
        return task.getId();
    }

    public TypedTask getTask() {
        return task;
    }

    public ITaskInfo getTaskInfo() {
        return task.getTaskInfo();
    }

    public TaskResultStatus getTaskResultStatus() {
        return taskResultStatus;
    }

    public Long getDuration() {
        return task.getDuration();
    }

    /** @return whether the user is told when the result leaves the history */
    public boolean isNeedShowRemoveNotification() {
        return needShowRemoveNotification;
    }

    public TaskResultItem setNeedShowRemoveNotification(boolean needShowRemoveNotification) {
        this.needShowRemoveNotification = needShowRemoveNotification;
        return this;
    }
}
