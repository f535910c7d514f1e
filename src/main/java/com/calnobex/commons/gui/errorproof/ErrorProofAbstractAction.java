/*
 * Base for Swing actions whose body may throw. actionPerformed calls the subclass's body and logs
 * any Exception, so the event still ends normally; an Error is not caught and goes on to the
 * caller.
 */
package com.calnobex.commons.gui.errorproof;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** A Swing action whose failure is logged instead of breaking the event thread. */
public abstract class ErrorProofAbstractAction extends AbstractAction {
    private static final Logger log = LoggerFactory.getLogger(ErrorProofAbstractAction.class);

    /**
     * Wraps a body that takes no event; the event is ignored.
     */
    public static ErrorProofAbstractAction newAction(ErrorProofActionListener.ProofedRunnable action) {
        return new ErrorProofAbstractAction() {
            @Override
            public void actionPerformedProofed(ActionEvent e) throws Exception {
                action.run();
            }
        };
    }

    public abstract void actionPerformedProofed(ActionEvent e) throws Exception;

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            actionPerformedProofed(e);
        } catch (Exception ex) {
            // The failure is logged with its stack trace and the action returns.
            log.error("Action failed", ex);
        }
    }
}
