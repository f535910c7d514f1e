package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.modules.concurrent.util.OperationLogger;

import java.util.Collections;
import java.util.List;

/**
 * A unit of background work with a name, a state, a status line and a completion percent.
 * {@link #run()} executes it on the calling thread; {@link #stop()} asks it to end early.
 */
public abstract class Operation implements Runnable, OperationLogger {
    public static final IStringKey DONE_STATUS = OperationConstants.DONE_STATUS;

    private final IStringKey name;
    private volatile OperationState operationState = OperationState.STARTING;
    private volatile Throwable exception;
    private volatile String status;
    private volatile boolean stopped;
    private volatile Thread runner;
    private volatile long startTime;
    private volatile long endTime;

    protected Operation(IStringKey name) {
        this.name = name;
    }

    protected abstract void execute() throws Exception;

    @Override
    public void run() {
        runner = Thread.currentThread();
        startTime = System.currentTimeMillis();
        operationState = OperationState.RUNNING;
        try {
            if (stopped) {
                throw new InterruptedException();
            }
            execute();
            operationState = stopped ? OperationState.STOPPED : OperationState.OK;
        } catch (InterruptedException e) {
            operationState = OperationState.STOPPED;
        } catch (Throwable e) {
            exception = e;
            operationState = stopped ? OperationState.STOPPED : OperationState.FAILED;
        } finally {
            endTime = System.currentTimeMillis();
            runner = null;
        }
        if (operationState == OperationState.OK) {
            operationSuccess();
        }
        operationFinished();
    }

    /** Called after {@link #execute()} has ended without error. */
    protected void operationSuccess() {
    }

    /** Called once the operation has ended, whatever its state. */
    protected void operationFinished() {
    }

    public void stop() {
        stopped = true;
        Thread thread = runner;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    protected void checkStopped() throws InterruptedException {
        if (stopped || Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }
    }

    @Override
    public void log(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public IStringKey getName() {
        return name;
    }

    public OperationState getOperationState() {
        return operationState;
    }

    public boolean isSuccess() {
        return operationState == OperationState.OK;
    }

    public boolean isFinished() {
        OperationState state = operationState;
        return state == OperationState.OK || state == OperationState.FAILED || state == OperationState.STOPPED;
    }

    public Throwable getException() {
        return exception;
    }

    /** The errors this operation (and, for a composite, each of its sub-operations) failed with. */
    public List<Throwable> getExceptionsList() {
        return exception == null ? Collections.emptyList() : Collections.singletonList(exception);
    }

    /** Milliseconds spent running, so far or in all. */
    public long getOperationTime() {
        if (startTime == 0) {
            return 0;
        }
        return (endTime != 0 ? endTime : System.currentTimeMillis()) - startTime;
    }

    public abstract double getCompletePercent();

    /** Whether the operation can tell how far along it is (a progress bar) or not (a busy indicator). */
    public boolean isDeterminate() {
        return true;
    }
}
