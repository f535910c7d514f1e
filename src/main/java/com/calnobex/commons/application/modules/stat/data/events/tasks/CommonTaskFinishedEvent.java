/*
 * Holds the id, group name, outcome and run time of one finished background task for usage
 * statistics. Only the group name can change after construction, and toString gives the one-line
 * text that StatisticManager keeps and logs.
 */
package com.calnobex.commons.application.modules.stat.data.events.tasks;

import com.calnobex.commons.application.modules.taskmanager.data.TaskResultStatus;

/**
 * The usage event of a background task that ended: the data group it collected, how it ended and how long it ran.
 */
public class CommonTaskFinishedEvent {

    private Long taskId;
    private String groupName;
    private TaskResultStatus status;
    private Long duration;

    /**
     * Leaves every field null, so toString prints null in each place.
     */
    public CommonTaskFinishedEvent() {
    }

    public CommonTaskFinishedEvent(Long taskId, String groupName, TaskResultStatus status, Long duration) {
        this.taskId = taskId;
        this.groupName = groupName;
        this.status = status;
        this.duration = duration;
    }

    public Long getTaskId() {
        return taskId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public TaskResultStatus getStatus() {
        return status;
    }

    public Long getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        // Duration is written with an ms suffix, and null fields appear as the word null.
        return "task " + taskId + " " + groupName + " " + status + " in " + duration + " ms";
    }
}
