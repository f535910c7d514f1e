package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs its sub-operations side by side, those added while it runs included, and ends when all
 * have ended. A failed sub-operation does not stop the others; the first failure becomes this
 * operation's error once they are all done.
 */
public class ConcurrentCompositeOperation extends CompositeOperation {
    private static final int THREAD_COUNT = 10;
    private static final AtomicInteger threadNumber = new AtomicInteger();

    private final Object lock = new Object();
    private ExecutorService executor;
    private int pending;
    private Throwable firstFailure;

    public ConcurrentCompositeOperation(IStringKey name) {
        super(name);
    }

    @Override
    public void addSubOperation(Operation operation) {
        synchronized (lock) {
            // added under the lock, so that execute() either submits it from its list or leaves it to this method
            super.addSubOperation(operation);
            if (executor != null && !executor.isShutdown()) {
                submit(operation);
            }
        }
    }

    private void submit(Operation operation) {
        pending++;
        executor.execute(() -> {
            try {
                operation.run();
            } finally {
                subOperationFinished(operation);
            }
        });
    }

    /** Called on the sub-operation's thread once it has ended. */
    protected void subOperationFinished(Operation operation) {
        synchronized (lock) {
            if (operation.getOperationState() == OperationState.FAILED && firstFailure == null) {
                firstFailure = operation.getException();
            }
            pending--;
            lock.notifyAll();
        }
    }

    @Override
    protected void execute() throws Exception {
        synchronized (lock) {
            executor = Executors.newFixedThreadPool(THREAD_COUNT, runnable -> {
                Thread thread = new Thread(runnable, "operation-" + threadNumber.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });
            for (Operation operation : getSubOperations()) {
                submit(operation);
            }
        }
        try {
            synchronized (lock) {
                while (pending > 0) {
                    lock.wait();
                }
            }
        } catch (InterruptedException e) {
            for (Operation operation : getSubOperations()) {
                operation.stop();
            }
            throw e;
        } finally {
            synchronized (lock) {
                executor.shutdownNow();
            }
        }
        checkStopped();
        if (firstFailure != null) {
            throw firstFailure instanceof Exception ? (Exception) firstFailure : new Exception(firstFailure);
        }
    }
}
