/*
 * Derives a component's font in a new style or size and sets it back; a component with no font is
 * left alone.
 */
package com.calnobex.commons.gui.util;

import java.awt.Component;
import java.awt.Font;

/**
 * Changes the fonts of components.
 */
public final class FontUtil {

    private FontUtil() {
    }

    public static void setBold(Component component) {
        setBold(component, true);
    }

    public static void setBold(Component component, boolean bold) {
        Font font = component.getFont();
        if (font != null) {
            // Bold is added with OR and removed with AND NOT, so italic stays: an ITALIC font made
            // bold becomes BOLD|ITALIC, and unbolding it gives ITALIC again.
            component.setFont(font.deriveFont(bold ? font.getStyle() | Font.BOLD : font.getStyle() & ~Font.BOLD));
        }
    }

    public static void setFontSize(Component component, float size) {
        Font font = component.getFont();
        if (font != null) {
            // The float argument matters: deriveFont with an int would set the style instead of
            // the size.
            component.setFont(font.deriveFont(size));
        }
    }

    /**
     * @return the component, made bold
     */
    public static <T extends Component> T bold(T component) {
        setBold(component);
        return component;
    }

    /**
     * @return the component, its font set to the size
     */
    public static <T extends Component> T fontSize(T component, float size) {
        setFontSize(component, size);
        return component;
    }
}
