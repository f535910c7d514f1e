package com.calnobex.commons.gui.errorproof;

/**
 * Lets one user action run at a time in a window tree: an action that comes while another runs (a double click,
 * a hot key pressed twice) is dropped.
 */
public class SingleActionManager {

    private boolean running;

    /** @return whether the action may start (no other runs); a started action must be ended by {@link #finish()} */
    public synchronized boolean tryStart() {
        if (running) {
            return false;
        }
        running = true;
        return true;
    }

    public synchronized void finish() {
        running = false;
    }

    /** Runs the action unless another runs now. */
    public void run(Runnable action) {
        if (tryStart()) {
            try {
                action.run();
            } finally {
                finish();
            }
        }
    }
}
