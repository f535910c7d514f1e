package com.calnobex.commons.mvc.controllers;

import java.awt.Window;

/** The controller of a window: the main frame or a dialog. */
public abstract class WindowController extends Controller {

    /** @return the window, or null before it is shown */
    public abstract Window getWindowView();

    /** Closes the window. */
    public void close() {
        Window window = getWindowView();
        if (window != null) {
            window.dispose();
        }
        release();
    }
}
