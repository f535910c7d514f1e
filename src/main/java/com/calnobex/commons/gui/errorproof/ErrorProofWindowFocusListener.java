/*
 * Wraps window focus handlers so that a RuntimeException they throw is logged instead of reaching
 * the event thread. Subclasses override either hook, and both hooks do nothing by default. The two
 * interface methods call the hooks inside the catch. The hooks declare no checked exceptions, so
 * only runtime failures can reach the catch, and an Error goes on.
 */
package com.calnobex.commons.gui.errorproof;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** A window focus listener whose failing action is logged instead of breaking the event thread. */
public abstract class ErrorProofWindowFocusListener implements WindowFocusListener {
    private static final Logger log = LoggerFactory.getLogger(ErrorProofWindowFocusListener.class);

    /** Runs the action each time the window gains the focus. */
    public static ErrorProofWindowFocusListener newFocusGainedInstance(Runnable action) {
        // Handles only gaining focus; the hook for losing focus stays empty.
        return new ErrorProofWindowFocusListener() {
            @Override
            protected void windowGainedFocusProofed(WindowEvent e) {
                action.run();
            }
        };
    }

    protected void windowGainedFocusProofed(WindowEvent e) {
    }

    protected void windowLostFocusProofed(WindowEvent e) {
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        try {
            windowGainedFocusProofed(e);
        } catch (RuntimeException ex) {
            // After logging, the event ends normally.
            log.error("Window focus action failed", ex);
        }
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
        try {
            windowLostFocusProofed(e);
        } catch (RuntimeException ex) {
            log.error("Window focus action failed", ex);
        }
    }
}
