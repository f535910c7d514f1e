/*
 * Lays out a toolbar on a GridBagLayout: each add call puts its component in the next column of
 * row 0, so components appear in the order they are added. Spacers are rigid areas of fixed width
 * or glue whose weight takes up spare room, and separators are lines that fill across or along the
 * row. Every add without its own constraints starts from getGridBagConstraints(), built from the
 * toolbar's component insets. The preferred height can be pinned once both setFixedSize(true) and
 * setMaxSize with a positive value have been called.
 */
package com.calnobex.commons.gui;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/** A toolbar: components laid out left to right, with spacers between them. */
public class PureToolBarView extends LocalizedPanel {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /** The room around each component where no other is asked for: none. */
    public static final Insets DEFAULT_INSETS = new Insets(0, 0, 0, 0);

    /**
     * Grid column for the next component added; only addToolBarComponent advances it.
     */
    private int nextColumn;
    private boolean fixedSize;
    /**
     * Negative until setMaxSize is called, so the preferred height is left alone by default.
     */
    private int maxSize = -1;
    private Insets componentInsets = DEFAULT_INSETS;

    public PureToolBarView() {
        super(new GridBagLayout());
    }

    /** A toolbar that leaves the room around each of its components. */
    public PureToolBarView(Insets componentInsets) {
        this();
        this.componentInsets = componentInsets;
    }

    public GridBagConstraints getGridBagConstraints() {
        // The insets are cloned so a caller that changes the returned constraints cannot alter
        // componentInsets, which may be the shared DEFAULT_INSETS.
        return getGridBagConstraints((Insets) componentInsets.clone());
    }

    public GridBagConstraints getGridBagConstraints(Insets insets) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.insets = insets;
        return constraints;
    }

    public PureToolBarView addToolBarComponent(Component component) {
        return addToolBarComponent(component, getGridBagConstraints());
    }

    public PureToolBarView addToolBarComponent(Component component, GridBagConstraints constraints) {
        // Each component takes the next free column, whatever gridx the caller set.
        constraints.gridx = nextColumn++;
        add(component, constraints);
        return this;
    }

    public PureToolBarView addSpacer() {
        return addSpacer(4);
    }

    public PureToolBarView addSpacer(int width) {
        // A zero-height rigid area adds a fixed gap of this many pixels without changing the row
        // height.
        return addToolBarComponent(Box.createRigidArea(new Dimension(width, 0)));
    }

    public PureToolBarView addSpacer(double weight, int orientation) {
        GridBagConstraints constraints = getGridBagConstraints();
        // Any orientation other than HORIZONTAL is treated as vertical; a horizontal weight lets
        // the glue absorb the extra width and pushes later components to the right.
        if (orientation == HORIZONTAL) {
            constraints.weightx = weight;
            constraints.fill = GridBagConstraints.HORIZONTAL;
        } else {
            constraints.weighty = weight;
            constraints.fill = GridBagConstraints.VERTICAL;
        }
        return addToolBarComponent(Box.createGlue(), constraints);
    }

    /** Adds a separator line across the toolbar (SwingConstants.VERTICAL) or along it. */
    public PureToolBarView addSeparator(int orientation) {
        JSeparator separator = new JSeparator(orientation);
        GridBagConstraints constraints = getGridBagConstraints();
        // A vertical separator fills the row height, and a horizontal one stretches across its
        // cell.
        constraints.fill = orientation == SwingConstants.VERTICAL ? GridBagConstraints.VERTICAL : GridBagConstraints.HORIZONTAL;
        return addToolBarComponent(separator, constraints);
    }

    public PureToolBarView addHorizontalSpacer(double weight) {
        return addSpacer(weight, HORIZONTAL);
    }

    public PureToolBarView setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
        return this;
    }

    public PureToolBarView setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // Only the height changes: for example, a preferred size of 300x40 with a max size of 24
        // becomes 300x24.
        if (fixedSize && maxSize > 0) {
            size.height = maxSize;
        }
        return size;
    }
}
