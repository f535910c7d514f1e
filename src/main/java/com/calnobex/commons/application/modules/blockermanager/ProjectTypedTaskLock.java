/*
 * Identifies a lock by task type and project as a value: equals and hashCode compare both fields,
 * so separately built locks for the same pair act as one key in TaskLockManager's map. Taking such
 * a lock twice in the same state then notifies listeners only once.
 */
package com.calnobex.commons.application.modules.blockermanager;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;

import java.util.Objects;

/** The lock a task of one type holds on a whole project. */
public class ProjectTypedTaskLock implements TaskLock {

    private final TaskType taskType;
    private final ProjectId projectId;

    public ProjectTypedTaskLock(TaskType taskType, ProjectId projectId) {
        this.taskType = taskType;
        this.projectId = projectId;
    }

    public TaskType getTaskType() {
        return taskType;
    }

    public ProjectId getProjectId() {
        return projectId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class test, rather than instanceof, keeps an instance of a subclass from ever
        // equalling this one, so equality stays symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProjectTypedTaskLock that = (ProjectTypedTaskLock) o;
        return Objects.equals(taskType, that.taskType) && Objects.equals(projectId, that.projectId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, and either of them may be null.
        return Objects.hash(taskType, projectId);
    }

    @Override
    public String toString() {
        return taskType + "@" + projectId;
    }
}
