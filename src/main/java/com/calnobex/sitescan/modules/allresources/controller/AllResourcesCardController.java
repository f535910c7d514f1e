/*
 * Hands the base card controller the resources panel and the queued and running panels, and ties
 * the card to the rebuild-project task lock of the current project. createTaskLocks gives that
 * lock to the base class. After each base refresh, refreshData attaches a ResourcesLockBinder that
 * listens on the project's pages and resources tables and changes the view lock as rows are
 * created or deleted. These binders are kept in binderHolder, and released hands that holder to
 * Binder.unbind.
 */
package com.calnobex.sitescan.modules.allresources.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.TaskIsRunningOrQueueCardController;
import com.calnobex.commons.application.modules.blockermanager.LockState;
import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.RecordCreatedEvent;
import com.calnobex.commons.data.RecordDeletedEvent;
import com.calnobex.commons.data.TableModifiedAdapter;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

public class AllResourcesCardController extends TaskIsRunningOrQueueCardController<AllResourcesPanelController, AllResourcesTaskIsQueuePanelController, AllResourcesTaskIsRunningPanelController> {

    /**
     * Each ResourcesLockBinder registers itself here through its super constructor, and released
     * passes this holder to Binder.unbind.
     */
    private final BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

    public AllResourcesCardController() {
        super(AllResourcesPanelController.class, AllResourcesTaskIsQueuePanelController.class, AllResourcesTaskIsRunningPanelController.class);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // A binder is attached only when a project service is available. The new instance isn't
        // stored because its constructor has already registered it in binderHolder.
        Optional.ofNullable(getProjectService()).ifPresent(ResourcesLockBinder::new);
    }

    /**
     * Returns one lock for the rebuild-project task of the current project, or an empty set when
     * there is no project service.
     */
    protected Set<TaskLock> createTaskLocks() {
        WebsiteAuditorProjectService projectService = getProjectService();
        if (projectService == null) {
            return Collections.emptySet();
        }
        return Sets.newHashSet(
                new ProjectTypedTaskLock(WebsiteAuditorTaskType.REBUILD_PROJECT,
                        projectService.getProjectId()));
    }

    private WebsiteAuditorProjectService getProjectService() {
        return (WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }

    @Override
    protected void released() {
        super.released();
        Binder.unbind(binderHolder);
    }

    /**
     * Checks the view lock again each time a row is created in or deleted from the project's pages
     * or resources tables.
     */
    private final class ResourcesLockBinder extends Binder {

        private final WebsiteAuditorProjectService projectService;
        private final TableModifiedAdapter tableListener;

        private ResourcesLockBinder(WebsiteAuditorProjectService projectService) {
            super(AllResourcesCardController.this.binderHolder);
            this.projectService = projectService;
            tableListener = new TableModifiedAdapter() {
                // Unlocks the view only if three things hold: the rebuild lock is held, the view
                // is locked, and at least one resource exists. For example, the first resource
                // created while a rebuild holds the lock calls lockView with LockState.NO.
                public void recordCreated(RecordCreatedEvent<?, ?> event) {
                    if (haveProjectLock(projectService) && isLocked() && hasResources(projectService)) {
                        lockView(LockState.NO);
                    }
                }

                public void recordDeleted(RecordDeletedEvent<?, ?> event) {
                    // When a deletion leaves no resources and the view is unlocked, the view takes
                    // whatever state the lock manager reports for the rebuild lock.
                    if (!isLocked() && !hasResources(projectService)) {
                        lockView(getProjectLockState(projectService));
                    }
                }
            };

            // The same listener instance goes on both tables so that unbind can remove it from
            // each by reference.
            WebsiteAuditorProject project = projectService.getProject();
            project.getPages().addTableModifiedListener(tableListener);
            project.getOnlyResources().addTableModifiedListener(tableListener);
        }

        /**
         * Reverses the constructor: it fetches the project again from the stored service and
         * detaches tableListener from both tables.
         */
        protected void unbind() {
            WebsiteAuditorProject project = projectService.getProject();
            project.getPages().removeTableModifiedListener(tableListener);
            project.getOnlyResources().removeTableModifiedListener(tableListener);
        }

        private boolean hasResources(WebsiteAuditorProjectService projectService) {
            return projectService.getResourcesService().hasResources();
        }

        /**
         * Builds a fresh ProjectTypedTaskLock with the same task type and project id as
         * createTaskLocks, then asks the lock manager whether it is held.
         */
        private boolean haveProjectLock(WebsiteAuditorProjectService projectService) {
            return ((ApplicationControllerImpl) getApplicationController()).getLockerManager()
                    .haveLock(new ProjectTypedTaskLock(WebsiteAuditorTaskType.REBUILD_PROJECT, projectService.getProjectId()));
        }

        private LockState getProjectLockState(WebsiteAuditorProjectService projectService) {
            return ((ApplicationControllerImpl) getApplicationController()).getLockerManager()
                    .getLockState(new ProjectTypedTaskLock(WebsiteAuditorTaskType.REBUILD_PROJECT, projectService.getProjectId()));
        }
    }
}
