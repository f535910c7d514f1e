package com.calnobex.commons.mvc.controllers;

/** Gives the controller of the window (frame or dialog) a controller lies in. */
public interface WindowControllerProvider {
    WindowController getWindowController();
}
