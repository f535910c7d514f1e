package com.calnobex.commons.application.modules.blockermanager;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Keeps the locks that running and queued tasks hold (the task manager takes a lock when its task is
 * queued, marks it running when the task starts and frees it when the task ends) and tells listeners
 * of each change.
 */
public class TaskLockManager {

    /** Hears that a lock has been taken, has changed its state or has been freed. */
    public interface TaskLockListener {
        void lockChanged(TaskLock lock, LockState state);
    }

    private final Map<TaskLock, LockState> locks = new HashMap<>();
    private final List<TaskLockListener> listeners = new CopyOnWriteArrayList<>();

    /** Takes the lock in the state given (RUNNING or QUEUED), or frees it (NO). */
    public void lock(TaskLock lock, LockState state) {
        synchronized (locks) {
            if (state == null || !state.isLock()) {
                if (locks.remove(lock) == null) {
                    return;
                }
                state = LockState.NO;
            } else if (locks.put(lock, state) == state) {
                return;
            }
        }
        for (TaskLockListener listener : listeners) {
            listener.lockChanged(lock, state);
        }
    }

    public void unlock(TaskLock lock) {
        lock(lock, LockState.NO);
    }

    public LockState getLockState(TaskLock lock) {
        synchronized (locks) {
            return locks.getOrDefault(lock, LockState.NO);
        }
    }

    public boolean haveLock(TaskLock lock) {
        return getLockState(lock).isLock();
    }

    public boolean haveAnyLock(TaskLock... locks) {
        return Arrays.stream(locks).anyMatch(this::haveLock);
    }

    /** @return RUNNING where any of the locks runs, QUEUED where any is queued, else NO */
    public LockState getLockState(Collection<? extends TaskLock> locks) {
        LockState result = LockState.NO;
        for (TaskLock lock : locks) {
            LockState state = getLockState(lock);
            if (state == LockState.RUNNING) {
                return state;
            }
            if (state == LockState.QUEUED) {
                result = state;
            }
        }
        return result;
    }

    /** Hands the locks' present state to the consumer, then makes the binder that follows their changes. */
    public void initByStateAndBind(Consumer<LockState> stateConsumer, Collection<? extends TaskLock> locks, Runnable binderMaker) {
        stateConsumer.accept(getLockState(locks));
        binderMaker.run();
    }

    public void addListener(TaskLockListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TaskLockListener listener) {
        listeners.remove(listener);
    }
}
