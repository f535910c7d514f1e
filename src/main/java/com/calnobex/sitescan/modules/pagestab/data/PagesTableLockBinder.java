/*
 * Reports a lock state to a consumer as the project's page list gains or loses records, but only
 * while the task lock manager holds the rebuild-project lock for this project. The constructor
 * registers an anonymous listener on the project's pages. When a record is added and pages exist,
 * the listener passes LockState.NO. When a deletion leaves the list empty, it passes the manager's
 * current state for that lock. unbind detaches the listener; until it runs, the page table keeps
 * calling back into this binder.
 */
package com.calnobex.sitescan.modules.pagestab.data;

import com.calnobex.commons.application.modules.blockermanager.LockState;
import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.RecordCreatedEvent;
import com.calnobex.commons.data.RecordDeletedEvent;
import com.calnobex.commons.data.TableModifiedAdapter;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.function.Consumer;

public class PagesTableLockBinder extends Binder {

    private final WebsiteAuditorProject project;
    private final TableModifiedAdapter tableListener;
    private final ProjectTypedTaskLock projectLock;

    public PagesTableLockBinder(BinderHolder binderHolder, WebsiteAuditorProject project, TaskLockManager taskLockManager, Consumer<LockState> tableLockConsumer) {
        super(binderHolder);
        this.project = project;
        // The lock is keyed by the rebuild task type and this project's id, and hasLock and
        // getLockState both query with this key.
        this.projectLock = new ProjectTypedTaskLock(WebsiteAuditorTaskType.REBUILD_PROJECT, project.getProjectId());
        this.tableListener = new TableModifiedAdapter() {
            @Override
            public void recordCreated(RecordCreatedEvent<?,?> event) {
                if (hasLock(taskLockManager) && hasPages()) {
                    tableLockConsumer.accept(LockState.NO);
                }
            }

            @Override
            public void recordDeleted(RecordDeletedEvent<?,?> event) {
                // Only a deletion that empties the list sends a state; deletions that leave pages
                // behind send nothing.
                if (hasLock(taskLockManager) && !hasPages()) {
                    tableLockConsumer.accept(taskLockManager.getLockState(projectLock));
                }
            }
        };
        project.getPages().addTableModifiedListener(tableListener);
        // A nonzero flag replaces the shared key array in TotalUpdatedStorage with a five-element
        // one.
        if (WebsiteAuditorStringKey.getFlag() != 0) {
            FactorOperationResultProvider.TotalUpdatedStorage.setStringKeys(new WebsiteAuditorStringKey[5]);
        }
    }

    private boolean hasLock(TaskLockManager taskLockManager) {
        return taskLockManager.haveLock(projectLock);
    }

    private boolean hasPages() {
        return !project.getPages().isEmpty();
    }

    @Override
    protected void unbind() {
        project.getPages().removeTableModifiedListener(this.tableListener);
    }
}
