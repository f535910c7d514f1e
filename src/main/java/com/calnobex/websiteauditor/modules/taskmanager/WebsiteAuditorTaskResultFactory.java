/*
 * Adjusts the parent's task result handling for custom search tasks. Result items for such a task
 * skip the remove notification while its project is open and the custom search dialog is active,
 * and a finished custom search that found nothing is reported as done without result.
 */
package com.calnobex.websiteauditor.modules.taskmanager;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultItem;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultStatus;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.application.modules.taskmanager.util.CommonTaskResultFactory;
import com.calnobex.commons.modules.taskmanager.TaskFailedStatus;
import com.calnobex.sitescan.modules.customsearch.controller.CustomSearchDialogController;
import com.calnobex.websiteauditor.data.CustomSearchTaskStatistic;
import com.calnobex.websiteauditor.task.CustomSearchTaskInfo;

import org.jetbrains.annotations.NotNull;

public class WebsiteAuditorTaskResultFactory extends CommonTaskResultFactory {

    public WebsiteAuditorTaskResultFactory(ApplicationControllerImpl applicationController) {
        super(applicationController);
    }

    @NotNull
    @Override
    protected TaskResultItem createTaskResultItem(TypedTask taskResult) {
        // False only if all three hold: the task is a custom search, its project id equals the
        // open project's, and an active dialog exists whose class is exactly
        // CustomSearchDialogController; no active dialog, or a subclass of that dialog, yields
        // true.
        boolean needShowRemoveNotification =
                !(taskResult.getTaskInfo() instanceof CustomSearchTaskInfo)
                    || !applicationController.getProject().getProjectId().equals(taskResult.getProjectInfo().getProjectId())
                    || applicationController.getActiveDialog().map(dialog -> dialog.getClass() != CustomSearchDialogController.class).orElse(true);
        return super.createTaskResultItem(taskResult).setNeedShowRemoveNotification(needShowRemoveNotification);
    }

    @NotNull
    @Override
    protected TaskResultStatus getOKTaskResultStatus(TypedTask t, TaskFailedStatus grade) {
        if (t.getStatistic() instanceof CustomSearchTaskStatistic) {
            // Any non-zero found count keeps the parent's status; zero maps to DONE_WITHOUT_RESULT
            // regardless of grade.
            return ((CustomSearchTaskStatistic) t.getStatistic()).getFound() != 0 ? super.getOKTaskResultStatus(t, grade) : TaskResultStatus.DONE_WITHOUT_RESULT;
        }
        return super.getOKTaskResultStatus(t, grade);
    }
}
