package com.calnobex.commons.application.modules.taskmanager.util;

import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;

import javax.swing.JComponent;

/** Makes the card of a queued or running task. */
public interface ITaskCardsViewFactory {

    JComponent createTaskCard(TypedTask task);
}
