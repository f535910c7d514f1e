package com.calnobex.commons.gui.errorproof;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A mouse listener whose action can't break the event thread: what it throws is logged.
 */
public abstract class ErrorProofMouseAdapter extends MouseAdapter {

    private static final Logger log = LoggerFactory.getLogger(ErrorProofMouseAdapter.class);

    /** A listener that runs the action when the component is clicked. */
    public static ErrorProofMouseAdapter newClickAction(ErrorProofActionListener.ProofedRunnable action) {
        return new ErrorProofMouseAdapter() {
            @Override
            protected void mouseClickedProofed(MouseEvent e) throws Exception {
                action.run();
            }
        };
    }

    protected void mouseClickedProofed(MouseEvent e) throws Exception {
    }

    protected void mousePressedProofed(MouseEvent e) throws Exception {
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        try {
            mousePressedProofed(e);
        } catch (Throwable t) {
            log.error("Action failed", t);
        }
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        try {
            mouseClickedProofed(e);
        } catch (Throwable t) {
            log.error("Action failed", t);
        }
    }
}
