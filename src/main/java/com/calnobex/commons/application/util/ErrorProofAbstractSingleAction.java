package com.calnobex.commons.application.util;

import com.calnobex.commons.gui.errorproof.SingleActionManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An action that runs only when no other action of its window tree runs (see {@link SingleActionManager}),
 * and whose failure is logged instead of breaking the event thread.
 */
public abstract class ErrorProofAbstractSingleAction extends AbstractAction {

    private static final Logger log = LoggerFactory.getLogger(ErrorProofAbstractSingleAction.class);

    private final SingleActionManager singleActionManager;

    protected ErrorProofAbstractSingleAction(SingleActionManager singleActionManager) {
        this.singleActionManager = singleActionManager;
    }

    public abstract void singleActionPerformedProofed(ActionEvent event) throws Exception;

    @Override
    public void actionPerformed(ActionEvent event) {
        Runnable action = () -> {
            try {
                singleActionPerformedProofed(event);
            } catch (Exception e) {
                log.error("Action failed", e);
            }
        };
        if (singleActionManager != null) {
            singleActionManager.run(action);
        } else {
            action.run();
        }
    }
}
