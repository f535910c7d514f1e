package com.calnobex.commons.mvc.controllers;

import java.awt.Container;

/** A controller that presents a view: its container is the window its dialogs and messages are shown over. */
public interface IPresentationController {

    Container getContainer();
}
