package com.calnobex.commons.application.modules.taskmanager.util;

import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;

/** Names a background task in the task manager. */
public interface ITaskTitleFactory {

    String createTitle(TypedTask task);
}
