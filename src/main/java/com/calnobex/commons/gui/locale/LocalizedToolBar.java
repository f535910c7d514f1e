package com.calnobex.commons.gui.locale;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JToolBar;

/**
 * A tool bar that lays its items out left to right; an item may take a share of the spare width.
 */
public class LocalizedToolBar {
    private final JToolBar toolBar = new JToolBar();
    private int nextColumn;

    public LocalizedToolBar() {
        toolBar.setFloatable(false);
        toolBar.setLayout(new GridBagLayout());
    }

    public void addItem(Component item) {
        addItem(item, 0, GridBagConstraints.NONE, new Insets(0, 2, 0, 2));
    }

    /**
     * @param weightx the item's share of the spare width
     * @param fill    how the item fills its cell ({@link GridBagConstraints#HORIZONTAL}...)
     */
    public void addItem(Component item, double weightx, int fill, Insets insets) {
        addItem(item, weightx, fill, GridBagConstraints.WEST, insets);
    }

    /** @param anchor where the item sits in its cell ({@link GridBagConstraints#WEST}...) */
    public void addItem(Component item, double weightx, int anchor) {
        addItem(item, weightx, GridBagConstraints.NONE, anchor, new Insets(0, 2, 0, 2));
    }

    private void addItem(Component item, double weightx, int fill, int anchor, Insets insets) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = nextColumn++;
        constraints.gridy = 0;
        constraints.weightx = weightx;
        constraints.fill = fill;
        constraints.anchor = anchor;
        constraints.insets = insets;
        toolBar.add(item, constraints);
    }

    public JComponent getToolBar() {
        return toolBar;
    }
}
