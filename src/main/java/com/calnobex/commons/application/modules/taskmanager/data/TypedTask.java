package com.calnobex.commons.application.modules.taskmanager.data;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A background task of a project as the task manager shows it: its kind, its operation and what that has done.
 */
public class TypedTask {

    /** Whether the result of a task that ended well is applied to its project, or the user is asked first. */
    public enum NeedApplyMode {
        ALWAYS_TRUE,
        ALWAYS_FALSE,
        ASK
    }

    /** The project a task works on. */
    public static class ProjectInfo {
        private final ProjectId projectId;
        private final String projectName;

        public ProjectInfo(ProjectId projectId, String projectName) {
            this.projectId = projectId;
            this.projectName = projectName;
        }

        public ProjectId getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }
    }

    private static final AtomicLong ids = new AtomicLong();

    private final long id = ids.incrementAndGet();
    private final ITaskInfo taskInfo;
    private final ProjectInfo projectInfo;
    private final Operation operation;
    private final NeedApplyMode needApplyMode;
    private final long addedTime = System.currentTimeMillis();
    private volatile long startTime;

    public TypedTask(ITaskInfo taskInfo, ProjectInfo projectInfo, Operation operation, NeedApplyMode needApplyMode) {
        this.taskInfo = taskInfo;
        this.projectInfo = projectInfo;
        this.operation = operation;
        this.needApplyMode = needApplyMode;
    }

    public long getId() {
        return id;
    }

    public TaskType getTaskType() {
        return taskInfo.getTaskType();
    }

    public ITaskInfo getTaskInfo() {
        return taskInfo;
    }

    public ProjectInfo getProjectInfo() {
        return projectInfo;
    }

    public Operation getOperation() {
        return operation;
    }

    public NeedApplyMode getNeedApplyMode() {
        return needApplyMode;
    }

    /** @return what the operation has done so far, or {@link OperationStatistic#EMPTY} where it counts nothing */
    public OperationStatistic getStatistic() {
        OperationStatistic statistic = operation instanceof OperationStatisticProvider
                ? ((OperationStatisticProvider<?>) operation).getOperationStatistic() : null;
        return statistic != null ? statistic : OperationStatistic.EMPTY;
    }

    public boolean isStarted() {
        return startTime != 0;
    }

    public void setStarted() {
        startTime = System.currentTimeMillis();
    }

    /** @return how long the task has run, in milliseconds (0 before it starts) */
    public long getDuration() {
        return startTime == 0 ? 0 : (operation.isFinished() ? operation.getOperationTime() : System.currentTimeMillis() - startTime);
    }

    public long getAddedTime() {
        return addedTime;
    }
}
