/*
 * Forwards lock changes from a TaskLockManager to a consumer. The constructor registers one
 * listener that ignores locks outside the given set and delivers the rest on the Swing event
 * thread, and unbind removes that listener.
 */
package com.calnobex.commons.application.modules.blockermanager.binder;

import com.calnobex.commons.application.modules.blockermanager.LockState;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;

import javax.swing.SwingUtilities;

/**
 * Follows the changes of the given locks and hands each (lock, new state) to the consumer on the event
 * thread, until its holder is unbound.
 */
public class SimpleAwtTaskLockBinder extends Binder {

    private final TaskLockManager lockManager;
    /**
     * Kept so that unbind removes the very lambda instance that was registered.
     */
    private final TaskLockManager.TaskLockListener listener;

    public SimpleAwtTaskLockBinder(BinderHolder holder, TaskLockManager lockManager,
                                   BiConsumer<TaskLock, LockState> consumer, TaskLock... locks) {
        super(holder);
        this.lockManager = lockManager;
        // Copies the varargs into a set that looks locks up by equals. Duplicates collapse, and
        // with no locks given nothing is ever forwarded.
        Set<TaskLock> followed = new HashSet<>(Arrays.asList(locks));
        this.listener = (lock, state) -> {
            if (followed.contains(lock)) {
                // The manager fires on whatever thread called lock. A call that is already on the
                // event thread is handled at once, and any other is queued with invokeLater.
                if (SwingUtilities.isEventDispatchThread()) {
                    consumer.accept(lock, state);
                } else {
                    SwingUtilities.invokeLater(() -> consumer.accept(lock, state));
                }
            }
        };
        lockManager.addListener(listener);
    }

    @Override
    protected void unbind() {
        lockManager.removeListener(listener);
    }
}
