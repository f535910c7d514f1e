package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.modules.blockermanager.LockState;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.blockermanager.binder.SimpleAwtTaskLockBinder;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PresentationController;

import java.util.Set;

/**
 * Shows a module's content, or, while a task that locks the module's data runs or waits in the queue,
 * the running or the queued card in its place; follows the locks' changes.
 *
 * @param <M> the module's content
 * @param <Q> the card shown while the task is queued
 * @param <R> the card shown while the task runs
 */
public abstract class TaskIsRunningOrQueueCardController<M extends PresentationController, Q extends PresentationController,
        R extends PresentationController> extends CardController {

    private final Class<M> mainClass;
    private final Class<Q> queueClass;
    private final Class<R> runningClass;
    private final BinderHolder lockBinderHolder = new BinderHolder.SimpleBinderHolder();
    private LockState lockState = LockState.NO;

    protected TaskIsRunningOrQueueCardController(Class<M> mainClass, Class<Q> queueClass, Class<R> runningClass) {
        this.mainClass = mainClass;
        this.queueClass = queueClass;
        this.runningClass = runningClass;
    }

    /** @return the locks of the tasks that keep the module's data from being shown */
    protected abstract Set<TaskLock> createTaskLocks();

    @Override
    protected void refreshData() {
        Binder.unbind(lockBinderHolder);
        Set<TaskLock> locks = createTaskLocks();
        TaskLockManager lockManager = ((ApplicationControllerImpl) getApplicationController()).getLockerManager();
        lockView(lockManager.getLockState(locks));
        new SimpleAwtTaskLockBinder(lockBinderHolder, lockManager, (lock, state) -> lockView(lockManager.getLockState(locks)),
                locks.toArray(new TaskLock[0]));
    }

    /** Shows the card of the state: the content where nothing locks it, else the running or queued card. */
    protected void lockView(LockState state) {
        lockState = state;
        if (!state.isLock()) {
            showCard(mainClass);
        } else if (state.isQueued()) {
            showCard(queueClass);
        } else {
            showCard(runningClass);
        }
    }

    protected boolean isLocked() {
        return lockState.isLock();
    }

    @Override
    protected void released() {
        Binder.unbind(lockBinderHolder);
    }
}
