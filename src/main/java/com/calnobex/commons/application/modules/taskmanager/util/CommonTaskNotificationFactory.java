package com.calnobex.commons.application.modules.taskmanager.util;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.util.List;

/**
 * Writes the notice that tasks were added (one task of a project, or several of a kind), and makes the cards of
 * the tasks that ended.
 */
public abstract class CommonTaskNotificationFactory {

    protected final ApplicationControllerImpl applicationController;
    private final ITaskResultCardsViewFactory resultCardsViewFactory;

    protected CommonTaskNotificationFactory(ApplicationControllerImpl applicationController,
                                            ITaskResultCardsViewFactory resultCardsViewFactory) {
        this.applicationController = applicationController;
        this.resultCardsViewFactory = resultCardsViewFactory;
    }

    protected abstract StringKey createOneTaskAddedTextApp(TaskType type, String projectName);

    protected abstract StringKey createManyTaskAddedText(TaskType type, int taskCount);

    /** @return the notice of the tasks added, all of one kind */
    public StringKey createTaskAddedText(List<TypedTask> tasks) {
        TypedTask first = tasks.get(0);
        return tasks.size() == 1
                ? createOneTaskAddedTextApp(first.getTaskType(), first.getProjectInfo().getProjectName())
                : createManyTaskAddedText(first.getTaskType(), tasks.size());
    }

    public ITaskResultCardsViewFactory getResultCardsViewFactory() {
        return resultCardsViewFactory;
    }
}
