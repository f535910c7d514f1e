/*
 * Switches the keyword map between its module card and cards for a queued or running task, with
 * the switching done by the superclass. createTaskLocks chooses which task is watched: the keyword
 * map data update for the current project, identified by its project id. With no project service
 * provider or no project service, the set is empty and no task is watched.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller;

import com.calnobex.commons.application.controllers.TaskIsRunningOrQueueCardController;
import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;

import java.util.Collections;
import java.util.Set;

/** The keyword map, or, while its keywords' data is updated (or the update waits in the queue), the card telling so. */
public class KeywordMapTaskIsRunningOrQueueCardController extends TaskIsRunningOrQueueCardController<KeywordMapModuleCardController,
        KeywordMapTaskInQueuePanelController, KeywordMapTaskIsRunningPanelController> {

    public KeywordMapTaskIsRunningOrQueueCardController() {
        super(KeywordMapModuleCardController.class, KeywordMapTaskInQueuePanelController.class, KeywordMapTaskIsRunningPanelController.class);
    }

    @Override
    protected Set<TaskLock> createTaskLocks() {
        ProjectServiceProvider provider = getProvider(ProjectServiceProvider.class);
        WebsiteAuditorProjectService service = provider == null ? null : (WebsiteAuditorProjectService) provider.getProjectService();
        // One lock, keyed by task type and project id, so only this project's update is watched.
        return service == null ? Collections.emptySet()
                : Collections.singleton(new ProjectTypedTaskLock(WebsiteAuditorTaskType.UPDATE_KEYWORD_MAP_DATA, service.getProjectId()));
    }
}
