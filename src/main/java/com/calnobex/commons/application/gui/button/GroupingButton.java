/*
 * Two toggle buttons, list and tree, with at most one selected and list selected at the start;
 * callers attach their view switching as action listeners.
 */
package com.calnobex.commons.application.gui.button;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/** Switches a table between its plain list and its grouped (tree) view. */
public class GroupingButton extends JPanel {
    private final JToggleButton listViewButton = new JToggleButton("\u2630");
    private final JToggleButton treeViewButton = new JToggleButton("\u2261");

    public GroupingButton() {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        setOpaque(false);
        // The group keeps at most one of the two buttons selected at a time.
        ButtonGroup group = new ButtonGroup();
        group.add(listViewButton);
        group.add(treeViewButton);
        listViewButton.setSelected(true);
        add(listViewButton);
        add(treeViewButton);
    }

    public void addListViewAction(ActionListener listener) {
        listViewButton.addActionListener(listener);
    }

    public void addTreeListener(ActionListener listener) {
        treeViewButton.addActionListener(listener);
    }

    public void enableTreeView(boolean enabled) {
        treeViewButton.setEnabled(enabled);
        if (!enabled && treeViewButton.isSelected()) {
            // doClick fires the list button's action listeners, so the table returns to the list
            // view when the tree view is disabled while it is shown.
            listViewButton.doClick();
        }
    }
}
