/*
 * Wraps item handlers so that an Exception they throw is logged and the event thread goes on.
 * Subclasses and the two factories supply itemStateChangedProofed. itemStateChanged is the method
 * Swing calls and the only place failures are caught; an Error is not caught.
 */
package com.calnobex.commons.gui.errorproof;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** An item listener whose failure is logged instead of breaking the event thread. */
public abstract class ErrorProofItemListener implements ItemListener {

    private static final Logger log = LoggerFactory.getLogger(ErrorProofItemListener.class);

    /** A handler of item events. */
    @FunctionalInterface
    public interface ProofedItemConsumer {
        void accept(ItemEvent event) throws Exception;
    }

    public static ErrorProofItemListener newInstance(ProofedItemConsumer handler) {
        return new ErrorProofItemListener() {
            @Override
            protected void itemStateChangedProofed(ItemEvent e) throws Exception {
                // Hands the event unchanged to the handler.
                handler.accept(e);
            }
        };
    }

    /** @return a listener that runs the action when the item becomes selected */
    public static ErrorProofItemListener createSelectListener(ErrorProofActionListener.ProofedRunnable action) {
        return new ErrorProofItemListener() {
            @Override
            protected void itemStateChangedProofed(ItemEvent e) throws Exception {
                // Deselection events are ignored, so turning a check box off runs nothing. In a
                // button group, the listener of the newly chosen item runs, and the listener of
                // the item just left does not.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    action.run();
                }
            }
        };
    }

    protected abstract void itemStateChangedProofed(ItemEvent e) throws Exception;

    @Override
    public void itemStateChanged(ItemEvent e) {
        try {
            itemStateChangedProofed(e);
        } catch (Exception ex) {
            // The exception goes no further, so the item's other listeners still get the event.
            log.error("Item handler failed", ex);
        }
    }
}
