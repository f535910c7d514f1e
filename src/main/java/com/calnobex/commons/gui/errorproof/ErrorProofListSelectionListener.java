package com.calnobex.commons.gui.errorproof;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A selection listener that keeps a failing handler from breaking the event thread: what it throws is
 * logged.
 */
public abstract class ErrorProofListSelectionListener implements ListSelectionListener {

    private static final Logger log = LoggerFactory.getLogger(ErrorProofListSelectionListener.class);

    /** A handler of a selection change. */
    @FunctionalInterface
    public interface ProofedConsumer {
        void accept(ListSelectionEvent event) throws Exception;
    }

    public static ErrorProofListSelectionListener newInstance(ProofedConsumer handler) {
        return new ErrorProofListSelectionListener() {
            @Override
            protected void valueChangedProofed(ListSelectionEvent e) throws Exception {
                handler.accept(e);
            }
        };
    }

    protected abstract void valueChangedProofed(ListSelectionEvent e) throws Exception;

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        try {
            valueChangedProofed(e);
        } catch (Throwable t) {
            log.error("Selection handler failed", t);
        }
    }
}
