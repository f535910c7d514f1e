package com.calnobex.commons.validation;

import java.awt.Component;

/**
 * Thrown by a controller's validate() when the entered data can't be taken; the component, when set,
 * is the one that gets the focus so the user can correct it.
 */
public class ValidationException extends Exception {

    private final Component component;

    public ValidationException(String message, Component component) {
        super(message);
        this.component = component;
    }

    public Component getComponent() {
        return component;
    }
}
