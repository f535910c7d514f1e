package com.calnobex.commons.util;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/** Runs work on the Swing event dispatch thread. */
public final class ThreadSafeUtil {
    private ThreadSafeUtil() {
    }

    /** Runs the task now when on the dispatch thread, else queues it there. */
    public static void runInDispatchThread(Runnable task) {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
        } else {
            SwingUtilities.invokeLater(task);
        }
    }

    /** Runs the task on the dispatch thread and waits for it to finish. */
    public static void invokeAndWait(Runnable task) throws InterruptedException {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(task);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    /** Runs the task on the dispatch thread, waits for it and returns its result. */
    public static <T> T invokeWaitAndReturn(java.util.concurrent.Callable<T> task) throws InterruptedException {
        java.util.concurrent.atomic.AtomicReference<T> result = new java.util.concurrent.atomic.AtomicReference<>();
        invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return result.get();
    }

    /** Queues the task on the dispatch thread. */
    public static void invokeLater(Runnable task) {
        SwingUtilities.invokeLater(task);
    }
}
