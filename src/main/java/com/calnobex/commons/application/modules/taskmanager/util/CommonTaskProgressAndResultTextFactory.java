/*
 * Turns a task's state into short texts for the user: a progress line for a queued or running
 * task, and a status line for a task that has ended. Subclasses fill a table of progress writers,
 * one per task kind, through the registration method. The progress text falls back to a rounded
 * percent when the kind has no writer or the statistic is EMPTY.
 */
package com.calnobex.commons.application.modules.taskmanager.util;

import com.calnobex.commons.application.modules.taskmanager.data.ITaskInfo;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultItem;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Writes what a task has done so far (each kind of task registers how its statistic reads) and how it ended.
 */
public class CommonTaskProgressAndResultTextFactory {

    /**
     * One writer per task kind. Registering a kind again replaces its writer, because HashMap.put
     * overwrites the old entry.
     */
    private final Map<TaskType, BiFunction<OperationStatistic, ITaskInfo, String>> progressCreators = new HashMap<>();

    protected void registerProgressCreatorByTaskType(TaskType taskType, BiFunction<OperationStatistic, ITaskInfo, String> creator) {
        progressCreators.put(taskType, creator);
    }

    /** @return the task's progress: its kind's text of its statistic, or the percent done where it has none */
    public String createProgressText(TypedTask task) {
        BiFunction<OperationStatistic, ITaskInfo, String> creator = progressCreators.get(task.getTaskType());
        OperationStatistic statistic = task.getStatistic();
        // This check comes before the writer is used, so a task that has not started reads as
        // queued even when its kind has a writer.
        if (!task.isStarted()) {
            return new StringKey("Queued").getString();
        }
        if (creator != null && statistic != OperationStatistic.EMPTY) {
            return creator.apply(statistic, task.getTaskInfo());
        }
        // Math.round of a double gives a long, so 42.6 percent reads "43%".
        return Math.round(task.getOperation().getCompletePercent()) + "%";
    }

    public String createResultText(TaskResultItem result) {
        String status;
        switch (result.getTaskResultStatus()) {
            case DONE:
                status = "Done";
                break;
            case DONE_WITH_ERRORS:
                status = "Done with errors";
                break;
            case DONE_WITHOUT_RESULT:
                status = "Done, nothing found";
                break;
            case STOPPED:
                status = "Stopped";
                break;
            // Any status not named above reads as failed.
            default:
                status = "Failed";
                break;
        }
        // When the task's operation holds an exception with a message, the message follows the
        // status after a colon. An exception whose message is null adds nothing.
        Throwable failure = result.getTask().getOperation().getException();
        return new StringKey(status).getString() + (failure != null && failure.getMessage() != null ? ": " + failure.getMessage() : "");
    }
}
