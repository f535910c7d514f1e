/*
 * Ties components' enabled or visible state to a single call or to a button's selection.
 */
package com.calnobex.commons.gui.util;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/**
 * Small helpers that tie components' state to each other.
 */
public final class ComponentBehaviorUtils {

    private ComponentBehaviorUtils() {
    }

    public static void disableComponents(Component[] components) {
        for (Component component : components) {
            component.setEnabled(false);
        }
    }

    /** Shows the components only while the button is selected. */
    public static void hideWhenUnselected(AbstractButton button, JComponent[] components) {
        // The update runs once now, so the components start in the button's state, and again on
        // every model change; revalidating the button's parent lets the layout give or take back
        // their space.
        Runnable update = () -> {
            for (JComponent component : components) {
                component.setVisible(button.isSelected());
            }
            if (button.getParent() != null) {
                button.getParent().revalidate();
            }
        };
        button.getModel().addChangeListener(e -> update.run());
        update.run();
    }
}
