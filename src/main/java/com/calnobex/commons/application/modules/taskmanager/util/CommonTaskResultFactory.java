/*
 * Grades a finished task for the history by reading its operation. A stop counts first, then an
 * unsuccessful run counts as failed. A successful run is graded by whether it logged exceptions
 * and whether its statistic holds a result. Subclasses may override how the item is made and how a
 * successful run is graded.
 */
package com.calnobex.commons.application.modules.taskmanager.util;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultItem;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultStatus;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.taskmanager.TaskFailedStatus;

import org.jetbrains.annotations.NotNull;

/** Makes the history item of a task that ended: how it ended is read from its operation. */
public class CommonTaskResultFactory {

    protected final ApplicationControllerImpl applicationController;

    public CommonTaskResultFactory(ApplicationControllerImpl applicationController) {
        this.applicationController = applicationController;
    }

    public TaskResultItem createTaskResult(TypedTask task) {
        return createTaskResultItem(task);
    }

    @NotNull
    protected TaskResultItem createTaskResultItem(TypedTask task) {
        return new TaskResultItem(task, getTaskResultStatus(task));
    }

    private TaskResultStatus getTaskResultStatus(TypedTask task) {
        Operation operation = task.getOperation();
        // Stopped is checked before success, so a stopped task reads as stopped whatever its
        // success flag says.
        if (operation.isStopped()) {
            return TaskResultStatus.STOPPED;
        }
        if (!operation.isSuccess()) {
            return TaskResultStatus.FAILED;
        }
        // A successful run that logged any exception is passed on as partially failed, and the
        // grading below turns that into done with errors.
        return getOKTaskResultStatus(task, operation.getExceptionsList().isEmpty() ? TaskFailedStatus.NONE : TaskFailedStatus.PARTIALLY);
    }

    /** @return the status of a task that ran to its end, given how much of it failed */
    @NotNull
    protected TaskResultStatus getOKTaskResultStatus(TypedTask task, TaskFailedStatus grade) {
        if (grade != TaskFailedStatus.NONE) {
            return TaskResultStatus.DONE_WITH_ERRORS;
        }
        // The EMPTY statistic counts as having a result, so a task that keeps no statistic reads
        // as done rather than as done with nothing found.
        return task.getStatistic().hasResult() || task.getStatistic() == com.calnobex.commons.modules.concurrent.util.OperationStatistic.EMPTY
                ? TaskResultStatus.DONE : TaskResultStatus.DONE_WITHOUT_RESULT;
    }
}
