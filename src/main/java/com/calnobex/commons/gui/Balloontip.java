/*
 * Shows a panel as a floating balloon: openBalloon sizes it, asks the positioner function for a
 * place in the layered pane of the linked component's window, tells the balloon style which way it
 * opens, and adds it to the popup layer. The style is both the panel's border, so its insets frame
 * the contents, and its painted body, drawn under the contents. closeBalloon takes it out again,
 * and isOpen only checks for a parent. showBalloontip builds a balloon hanging below an anchor
 * that closes on the next mouse press elsewhere.
 */
package com.calnobex.commons.gui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.function.Function;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A balloon shown in the window's layered pane beside a linked component, placed by the positioner and drawn
 * by its balloon style (a {@link BalloonBorder}).
 */
public class Balloontip extends JPanel {

    /** Where a balloon goes in the layered pane, and which way it opens. */
    public static class BalloontipPosition {
        /**
         * Coordinates are in the layered pane's space; the two flags are passed on to
         * BalloonBorder.setAlignment.
         */
        private final int x;
        private final int y;
        private final boolean horizontal;
        private final boolean vertical;

        public BalloontipPosition(int x, int y, boolean horizontal, boolean vertical) {
            this.x = x;
            this.y = y;
            this.horizontal = horizontal;
            this.vertical = vertical;
        }
    }

    private static final int VERTICAL_OFFSET = 10;

    private final JComponent attachedComponent;
    private final JComponent linkedComponent;
    private final Function<Balloontip, BalloontipPosition> positioner;
    private BalloonBorder balloonStyle;
    private JLayeredPane layeredPane;

    public Balloontip(JComponent attachedComponent, JComponent linkedComponent, Function<Balloontip, BalloontipPosition> positioner) {
        super(new BorderLayout());
        this.attachedComponent = attachedComponent;
        this.linkedComponent = linkedComponent;
        this.positioner = positioner;
        setOpaque(false);
    }

    public void setContents(JComponent contents) {
        removeAll();
        add(contents, BorderLayout.CENTER);
    }

    public void setBalloonStyle(BalloonBorder balloonStyle) {
        this.balloonStyle = balloonStyle;
        setBorder(balloonStyle);
    }

    public JComponent getAttachedComponent() {
        return attachedComponent;
    }

    public JComponent getLinkedComponent() {
        return linkedComponent;
    }

    public JLayeredPane getLayeredPane() {
        // Cached on first use; the linked component must then be inside a root pane, which
        // openBalloon checks before calling this.
        if (layeredPane == null) {
            layeredPane = SwingUtilities.getRootPane(linkedComponent).getLayeredPane();
        }
        return layeredPane;
    }

    public int getVerticalOffset() {
        return VERTICAL_OFFSET;
    }

    /** Shows the balloon where its positioner puts it. */
    public void openBalloon() {
        // A linked component not yet in a window leaves the balloon unshown, so isOpen stays
        // false.
        if (SwingUtilities.getRootPane(linkedComponent) == null) {
            return;
        }
        JLayeredPane pane = getLayeredPane();
        Dimension size = getPreferredSize();
        // The size is set before the positioner runs so that it can read the balloon's width and
        // height.
        setSize(size);
        BalloontipPosition position = positioner.apply(this);
        if (balloonStyle != null) {
            balloonStyle.setAlignment(position.horizontal, position.vertical);
        }
        setBounds(position.x, position.y, size.width, size.height);
        pane.add(this, JLayeredPane.POPUP_LAYER);
        pane.revalidate();
        pane.repaint();
    }

    public void closeBalloon() {
        if (getParent() != null) {
            JLayeredPane pane = getLayeredPane();
            pane.remove(this);
            pane.repaint();
        }
    }

    public boolean isOpen() {
        return getParent() != null;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Draws the style as the background, before the children are painted, without the default
        // fill; the panel is not opaque.
        if (balloonStyle != null) {
            balloonStyle.paintBorder(this, g, 0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Left empty so the style set as border is not drawn a second time over the contents.
     */
    @Override
    protected void paintBorder(Graphics g) {
    }

    /**
     * Opens a balloon with the contents below the anchor (a component); a mouse press outside the balloon closes it.
     */
    public static Balloontip showBalloontip(Object anchor, JComponent contents) {
        JComponent anchorComponent = (JComponent) anchor;
        Balloontip balloontip = new Balloontip(anchorComponent, anchorComponent, balloon -> {
            // The top-left corner goes to the anchor's bottom-left in layered pane coordinates
            // plus the vertical offset: an anchor at (40, 100) in the pane and 20 high gives (40,
            // 130).
            Point point = SwingUtilities.convertPoint(anchorComponent, 0, anchorComponent.getHeight(), balloon.getLayeredPane());
            return new BalloontipPosition(point.x, point.y + balloon.getVerticalOffset(), false, false);
        });
        balloontip.setContents(contents);
        balloontip.openBalloon();
        // Registered only when the balloon opened; the listener sees mouse events from the whole
        // program and removes itself on the first press outside the balloon, a press on the anchor
        // included.
        if (balloontip.isOpen()) {
            Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
                @Override
                public void eventDispatched(AWTEvent event) {
                    if (event.getID() == MouseEvent.MOUSE_PRESSED && event.getSource() instanceof java.awt.Component
                            && !SwingUtilities.isDescendingFrom((java.awt.Component) event.getSource(), balloontip)) {
                        balloontip.closeBalloon();
                        Toolkit.getDefaultToolkit().removeAWTEventListener(this);
                    }
                }
            }, AWTEvent.MOUSE_EVENT_MASK);
        }
        return balloontip;
    }
}
