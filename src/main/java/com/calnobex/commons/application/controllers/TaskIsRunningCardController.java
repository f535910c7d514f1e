package com.calnobex.commons.application.controllers;

import com.calnobex.commons.mvc.controllers.PresentationController;

/**
 * Shows a module's content, or the running card in its place while a task that locks the module's data
 * runs or waits in the queue.
 *
 * @param <M> the module's content
 * @param <R> the card shown while the task runs or is queued
 */
public abstract class TaskIsRunningCardController<M extends PresentationController, R extends PresentationController>
        extends TaskIsRunningOrQueueCardController<M, R, R> {

    protected TaskIsRunningCardController(Class<M> mainClass, Class<R> runningClass) {
        super(mainClass, runningClass, runningClass);
    }
}
