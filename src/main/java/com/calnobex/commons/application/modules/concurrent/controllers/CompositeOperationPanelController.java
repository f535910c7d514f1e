package com.calnobex.commons.application.modules.concurrent.controllers;

import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Runs an operation in the background while showing its progress. The operation is made when the panel is
 * shown ({@link #createRootOperation()}), runs in a thread of its own, and when it ends {@link #cleanup} takes
 * its results; listeners then hear that it has ended.
 */
public abstract class CompositeOperationPanelController<O extends Operation> extends PanelController {

    private CompositeOperationPanelView view;
    private volatile O rootOperation;
    private Timer progressTimer;
    private final SearchEngineManager searchEngineManager = new SearchEngineManager();
    private Runnable finishListener;

    protected abstract CompositeOperationPanelView createCompositeOperationPanelView();

    protected abstract O createRootOperation() throws Exception;

    /**
     * Takes the ended operation's results.
     *
     * @return whether the wizard may go on to its next step by itself
     */
    protected abstract boolean cleanup(O operation, boolean success);

    /** Shows what the operation is doing, beyond its status and progress. */
    protected void showStatus() {
    }

    @Override
    protected LocalizedPanel createView() {
        view = createCompositeOperationPanelView();
        return view;
    }

    /** Starts the operation (once). */
    @Override
    protected void refreshData() throws Exception {
        if (rootOperation != null) {
            return;
        }
        O operation = createRootOperation();
        rootOperation = operation;
        progressTimer = new Timer(250, e -> updateProgress());
        progressTimer.start();
        Thread thread = new Thread(() -> {
            operation.run();
            SwingUtilities.invokeLater(this::operationEnded);
        }, "operation " + getClass().getSimpleName());
        thread.setDaemon(true);
        thread.start();
    }

    private void updateProgress() {
        O operation = rootOperation;
        if (operation != null && view != null) {
            view.setProgress(operation.isDeterminate() ? operation.getCompletePercent() : -1);
            view.setStatus(operation.getStatus());
            showStatus();
        }
    }

    private void operationEnded() {
        if (progressTimer != null) {
            progressTimer.stop();
        }
        updateProgress();
        if (view != null) {
            view.setProgress(100);
        }
        boolean goOn = cleanup(rootOperation, rootOperation.isSuccess());
        if (goOn && finishListener != null) {
            finishListener.run();
        }
    }

    /** Sets what runs once the operation has ended and its results are taken. */
    public void setFinishListener(Runnable finishListener) {
        this.finishListener = finishListener;
    }

    public O getRootOperation() {
        return rootOperation;
    }

    public boolean isOperationFinished() {
        O operation = rootOperation;
        return operation != null && operation.isFinished();
    }

    /** @return the manager the operation's search engine queries go through */
    protected SearchEngineManager getSearchEngineManager() {
        return searchEngineManager;
    }

    /** Stops the operation where the panel is dropped before it ends. */
    @Override
    protected void released() {
        if (progressTimer != null) {
            progressTimer.stop();
        }
        O operation = rootOperation;
        if (operation != null && !operation.isFinished()) {
            operation.stop();
        }
    }
}
