package com.calnobex.commons.gui.util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.UIManager;

/**
 * Colours and helpers the program's Swing views share.
 */
public final class UiUtil {

    public static final Color TEXT_COLOR = new Color(0x333333);

    private static final Color LINK_COLOR = new Color(0x1a5fb4);

    private UiUtil() {
    }

    /**
     * @return the colour of links, as the look and feel sets it where it does
     */
    public static Color getLinkColor() {
        Color color = UIManager.getColor("Component.linkColor");
        return color != null ? color : LINK_COLOR;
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
}
