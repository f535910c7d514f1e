/*
 * Shows a Page Audit module's content, or a card saying the project is being rebuilt, depending on
 * a lock for the project's rebuild task. The constructor passes the content class to the
 * superclass, along with the same rebuild card class for both card slots. createTaskLocks supplies
 * the lock to watch, built from the current project's id.
 */
package com.calnobex.websiteauditor.modules.pageanalysis.controllers;

import com.calnobex.commons.application.controllers.TaskIsRunningOrQueueCardController;
import com.calnobex.commons.application.controllers.TaskIsRunningPanelController;
import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.views.AbstractTaskIsRunningPanelView;
import com.calnobex.commons.application.views.TaskIsRunningPanelView;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collections;
import java.util.Set;

/**
 * A module of the Page Audit tab: its content (N), or, while the project is rebuilt, the card telling so.
 *
 * @param <N> the module's content
 */
public abstract class PageAnalysisRebuildIsRunningCardController<N extends PresentationController> extends
        TaskIsRunningOrQueueCardController<N, PageAnalysisRebuildIsRunningCardController.RebuildIsRunningPanelController,
                PageAnalysisRebuildIsRunningCardController.RebuildIsRunningPanelController> {

    /**
     * mainClass is the content controller. RebuildIsRunningPanelController fills both card type
     * parameters, so one card class serves both slots.
     */
    protected PageAnalysisRebuildIsRunningCardController(Class<N> mainClass) {
        super(mainClass, RebuildIsRunningPanelController.class, RebuildIsRunningPanelController.class);
    }

    @Override
    protected Set<TaskLock> createTaskLocks() {
        // When there is no ProjectServiceProvider, or it has no project service, the result is an
        // empty set and no lock is watched.
        ProjectServiceProvider provider = getProvider(ProjectServiceProvider.class);
        // The cast assumes the provider's project service is a WebsiteAuditorProjectService. Any
        // other type throws ClassCastException.
        WebsiteAuditorProjectService service = provider == null ? null : (WebsiteAuditorProjectService) provider.getProjectService();
        // Otherwise the result is exactly one lock: REBUILD_PROJECT scoped to this project's id.
        return service == null ? Collections.emptySet()
                : Collections.singleton(new ProjectTypedTaskLock(WebsiteAuditorTaskType.REBUILD_PROJECT, service.getProjectId()));
    }

    /** The card shown while the project is rebuilt. */
    public static class RebuildIsRunningPanelController extends TaskIsRunningPanelController {

        @Override
        protected AbstractTaskIsRunningPanelView createTaskIsRunningView() {
            // The card is a generic task-running view with the rebuild title and text keys.
            return new TaskIsRunningPanelView(new WebsiteAuditorStringKey("RebuildIsRunning.title"),
                    new WebsiteAuditorStringKey("RebuildIsRunning.text"));
        }
    }
}
