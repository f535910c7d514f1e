package com.calnobex.commons.mvc.controllers;

/** Creates dialogs whose parent is the creator. */
public interface DialogControllerCreator {
    <T extends DialogController> T createDialog(Class<T> dialogControllerClass);
}
