/*
 * Adds to the error-proof listener a guard that skips an event arriving while this listener's
 * previous run has not finished. Each listener owns its own manager, so two different listeners
 * never block each other.
 */
package com.calnobex.commons.gui.errorproof;

import java.awt.event.ActionEvent;

/** An error-proof action listener that drops an action coming while its previous run has not ended. */
public abstract class ErrorProofSingleActionListener extends ErrorProofActionListener {

    private final SingleActionManager manager = new SingleActionManager();

    public static ErrorProofSingleActionListener newInstance(ProofedRunnable action) {
        return new ErrorProofSingleActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent e) throws Exception {
                action.run();
            }
        };
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // tryStart fails while a run is in progress, and the event is then dropped without any
        // handling.
        if (manager.tryStart()) {
            try {
                super.actionPerformed(e);
            } finally {
                // Placed in finally, so the manager is freed even if error handling throws;
                // otherwise every later event would be dropped.
                manager.finish();
            }
        }
    }
}
