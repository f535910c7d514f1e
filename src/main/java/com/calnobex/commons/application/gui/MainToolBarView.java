package com.calnobex.commons.application.gui;

import com.calnobex.commons.gui.PureToolBarView;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/** A module's main toolbar: its buttons with their texts in a row, then the module's own components. */
public class MainToolBarView extends PureToolBarView {

    /** Starts the row of text buttons. */
    public ShrinkButtonTextPanel createShrinkButtonTextPanel() {
        ShrinkButtonTextPanel panel = new ShrinkButtonTextPanel();
        addToolBarComponent(panel);
        return panel;
    }

    /** The row of a toolbar's text buttons. */
    public static class ShrinkButtonTextPanel extends JPanel {

        ShrinkButtonTextPanel() {
            super(new FlowLayout(FlowLayout.LEFT, 0, 0));
            setOpaque(false);
        }

        public ShrinkButtonTextPanel addShrinkButton(Component button) {
            add(button);
            return this;
        }

        public ShrinkButtonTextPanel addShrinkSpacer() {
            add(Box.createHorizontalStrut(4));
            return this;
        }

        public ShrinkButtonTextPanel addShrinkSeparatorWithSpacers() {
            addShrinkSpacer();
            JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
            separator.setPreferredSize(new java.awt.Dimension(2, 24));
            add(separator);
            return addShrinkSpacer();
        }
    }
}
