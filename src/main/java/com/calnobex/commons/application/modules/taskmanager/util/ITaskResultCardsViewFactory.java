package com.calnobex.commons.application.modules.taskmanager.util;

import com.calnobex.commons.application.modules.taskmanager.TaskManager;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultItem;

import javax.swing.JComponent;

/** Makes the card of a task of the history. */
public interface ITaskResultCardsViewFactory {

    JComponent createResultCard(TaskResultItem result, TaskManager taskManager);
}
