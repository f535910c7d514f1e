package com.calnobex.commons.gui.errorproof;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener that keeps a failing action from breaking the event thread: what the action throws is
 * reported through {@link #handleError(Throwable)}: logged and shown to the user as the program shows its errors.
 */
public abstract class ErrorProofActionListener implements ActionListener {

    private static final Logger log = LoggerFactory.getLogger(ErrorProofActionListener.class);

    /** An action that takes no event. */
    @FunctionalInterface
    public interface ProofedRunnable {
        void run() throws Exception;
    }

    /** An action that takes the event. */
    @FunctionalInterface
    public interface ProofedConsumer {
        void accept(ActionEvent event) throws Exception;
    }

    public static ErrorProofActionListener newInstance(ProofedRunnable action) {
        return new ErrorProofActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent e) throws Exception {
                action.run();
            }
        };
    }

    public static ErrorProofActionListener newInstance(ProofedConsumer action) {
        return new ErrorProofActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent e) throws Exception {
                action.accept(e);
            }
        };
    }

    /**
     * Runs a plain {@link Runnable} (callers pass one cast to Runnable). The parameter is typed Object so that
     * lambdas and method references keep resolving to the two overloads above.
     */
    public static ErrorProofActionListener newInstance(Object runnable) {
        Runnable action = (Runnable) runnable;
        return newInstance((ProofedRunnable) action::run);
    }

    public abstract void actionPerformedProofed(ActionEvent e) throws Exception;

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            actionPerformedProofed(e);
        } catch (Throwable t) {
            handleError(t);
        }
    }

    protected void handleError(Throwable t) {
        ApplicationControllerImpl application = ApplicationControllerImpl.getInstance();
        if (application != null) {
            application.handleUnexpectedException(t);
        } else {
            log.error("Action failed", t);
        }
    }
}
