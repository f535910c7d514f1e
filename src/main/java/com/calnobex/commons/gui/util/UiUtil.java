package com.calnobex.commons.gui.util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Colours and helpers the program's Swing views share.
 */
public final class UiUtil {

    /** The tab view property that hides the tab area (its value: Boolean.TRUE). */
    public static final String HIDE_TAB_AREA = "hideTabArea";

    public static final Color TEXT_COLOR = new Color(0x333333);

    /** The thin grey line round a panel that stands on its own (an empty card, an editor). */
    public static final Border LINE_STROKE_BORDER = BorderFactory.createLineBorder(new Color(0xd0d0d0));

    private static final Color LINK_COLOR = new Color(0x1a5fb4);

    private UiUtil() {
    }

    /**
     * @return the colour of links, as the look and feel sets it where it does
     */
    /** The gap between a label's icon and its text. */
    public static int getLabelTextIconGap() {
        return ScalingUtil.int_SC(4);
    }

    public static Color getLinkColor() {
        Color color = UIManager.getColor("Component.linkColor");
        return color != null ? color : LINK_COLOR;
    }

    /** @return the look and feel's menu background (the panels beside a menu-like list take it) */
    public static Color getMenuBackground() {
        Color color = UIManager.getColor("Menu.background");
        return color != null ? color : UIManager.getColor("Panel.background");
    }

    /** Selects the first line of the text component that reads as the given line (trimmed) and scrolls to it. */
    public static void selectLine(javax.swing.text.JTextComponent component, String line) {
        String text = component.getText();
        int start = 0;
        for (String row : text.split("\n", -1)) {
            if (row.trim().equals(line == null ? "" : line.trim())) {
                component.requestFocusInWindow();
                component.select(start, start + row.length());
                return;
            }
            start += row.length() + 1;
        }
    }

    public static void setBold(Component component) {
        FontUtil.setBold(component);
    }

    public static void setFontSize(Component component, float size) {
        FontUtil.setFontSize(component, size);
    }

    /** Gives the component the focus once it is shown (after the events queued now). */
    public static void requestFocus(Component component) {
        javax.swing.SwingUtilities.invokeLater(component::requestFocusInWindow);
    }

    /**
     * @return a form column specification, ending in a comma, of the width a check box's icon and gap take,
     *         so that the next column starts where a check box's label does
     */
    public static String getCheckBoxLabelStartFromLeftEdge() {
        javax.swing.Icon icon = UIManager.getIcon("CheckBox.icon");
        int width = (icon != null ? icon.getIconWidth() : 13) + new javax.swing.JCheckBox().getIconTextGap();
        return width + "px, ";
    }

    /** Adds a menu item to a menu or popup menu. */
    public static void addMenuItem(javax.swing.JComponent menu, javax.swing.JMenuItem item) {
        if (menu instanceof javax.swing.JMenu) {
            ((javax.swing.JMenu) menu).add(item);
        } else {
            menu.add(item);
        }
    }

    public static void addSeparator(javax.swing.JPopupMenu menu) {
        menu.addSeparator();
    }

    /** Runs the action when the key is pressed in the component (or, by the condition, in its window). */
    public static void addHotKey(javax.swing.JComponent component, javax.swing.Action action, javax.swing.KeyStroke keyStroke,
                                 String name, int condition) {
        if (keyStroke == null) {
            return;
        }
        Object key = name != null ? name : keyStroke;
        component.getInputMap(condition).put(keyStroke, key);
        component.getActionMap().put(key, action);
    }

    /** The component's bounds in its parent's coordinates. */
    public static java.awt.Rectangle getBoundsRelativeToParent(Component component) {
        return component.getBounds();
    }

    /** Fixes the component's minimum, preferred and maximum sizes to the size. */
    /** @return a solid stroke of the width given, scaled to the screen */
    public static java.awt.BasicStroke createBasicStroke_SC(int width) {
        return new java.awt.BasicStroke(ScalingUtil.float_SC(width));
    }

    /** @return the text, cut and ended with an ellipsis where it is wider than the width given */
    public static String cropTextToWidth(String text, java.awt.FontMetrics metrics, int width) {
        if (text == null || metrics.stringWidth(text) <= width) {
            return text;
        }
        String ellipsis = "\u2026";
        int end = text.length();
        while (end > 0 && metrics.stringWidth(text.substring(0, end) + ellipsis) > width) {
            end--;
        }
        return text.substring(0, end) + ellipsis;
    }

    public static void setAllSizes(Component component, java.awt.Dimension size) {
        component.setMinimumSize(size);
        component.setPreferredSize(size);
        component.setMaximumSize(size);
    }
}
