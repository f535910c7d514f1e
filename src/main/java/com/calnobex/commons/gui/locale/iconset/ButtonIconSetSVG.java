/*
 * Holds one SVG path, a size and a per-state colour map, and builds each state's icon through
 * ImageFactory only when it is first asked for, caching it by type. A state with no colour shares
 * the normal icon, and a normal icon with no colour is drawn in the image's own colours.
 */
package com.calnobex.commons.gui.locale.iconset;

import com.calnobex.commons.gui.util.IconPath;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.SVGColor;

import java.util.EnumMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * A button's icons drawn from one SVG image, in the colour set for each state (see {@link ImageFactory} for
 * what is drawn where the image can't be).
 */
public class ButtonIconSetSVG implements IButtonIconSet {

    private final IconPath iconPath;
    private final IconSize size;
    private final Map<IconType, SVGColor> colors;
    /**
     * Filled by getIcon. An icon, once made, does not change, even if the colour map is changed
     * later, because the map is kept as passed rather than copied.
     */
    private final Map<IconType, ImageIcon> icons = new EnumMap<>(IconType.class);

    public ButtonIconSetSVG(IconPath iconPath, IconSize size) {
        this(iconPath, size, new EnumMap<>(IconType.class));
    }

    public ButtonIconSetSVG(IconPath iconPath, IconSize size, Map<IconType, SVGColor> colors) {
        this.iconPath = iconPath;
        this.size = size;
        this.colors = colors;
    }

    public IconPath getIconPath() {
        return iconPath;
    }

    public IconSize getSize() {
        return size;
    }

    public SVGColor getColor(IconType type) {
        return colors.get(type);
    }

    @Override
    public Icon getIcon(IconType type) {
        SVGColor color = colors.get(type);
        // For example, with only NORMAL and ROLLOVER coloured, PRESSED returns the same cached
        // NORMAL icon rather than making a new one.
        if (color == null && type != IconType.NORMAL) {
            return getIcon(IconType.NORMAL);
        }
        return icons.computeIfAbsent(type, t -> color != null ? ImageFactory.createSVGImageIcon(iconPath, size, color) : ImageFactory.createSVGImageIcon(iconPath, size));
    }
}
