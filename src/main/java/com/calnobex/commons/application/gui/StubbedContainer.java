package com.calnobex.commons.application.gui;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * Shows either its content (the origin) or, in its place, a stub such as a "no data" panel.
 */
public class StubbedContainer extends JPanel {

    private static final String ORIGIN = "origin";
    private static final String STUB = "stub";

    private final CardLayout layout = new CardLayout();

    public StubbedContainer(Component origin, Component stub) {
        setLayout(layout);
        setOpaque(false);
        add(origin, ORIGIN);
        add(stub, STUB);
    }

    /** Shows the origin, or the stub where false. */
    public void showOrigin(boolean show) {
        layout.show(this, show ? ORIGIN : STUB);
    }
}
