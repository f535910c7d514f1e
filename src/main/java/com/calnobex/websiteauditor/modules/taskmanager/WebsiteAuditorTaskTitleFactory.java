package com.calnobex.websiteauditor.modules.taskmanager;

import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskTitleFactory;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** Names a task of the program by its kind, with the name of its project. */
public class WebsiteAuditorTaskTitleFactory implements ITaskTitleFactory {

    @Override
    public String createTitle(TypedTask task) {
        String title = new WebsiteAuditorStringKey("TaskType." + task.getTaskType()).getString();
        TypedTask.ProjectInfo project = task.getProjectInfo();
        return project != null && project.getProjectName() != null ? title + " - " + project.getProjectName() : title;
    }
}
