package com.calnobex.commons.gui.locale.iconset;

import com.calnobex.commons.gui.util.IconPath;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.SVGColor;

import java.util.EnumMap;
import java.util.Map;

/**
 * Builds the icon sets of buttons: size first, then the colour of each state, then the image.
 */
public class SVGIconSetBuilder {

    private IconSize size = IconSize._16x16;
    private final Map<IconType, SVGColor> colors = new EnumMap<>(IconType.class);

    public static SVGIconSetBuilder newInstance() {
        return new SVGIconSetBuilder();
    }

    public SVGIconSetBuilder setSize(IconSize size) {
        this.size = size;
        return this;
    }

    /**
     * Sets the size of toolbar buttons' icons.
     */
    public SVGIconSetBuilder setToolBarSize() {
        return setSize(IconSize._24x24);
    }

    /** Forgets the colours set for the icon types. */
    public SVGIconSetBuilder clearTypes() {
        colors.clear();
        return this;
    }

    public SVGIconSetBuilder setTypeColor(IconType type, SVGColor color) {
        colors.put(type, color);
        return this;
    }

    /**
     * @return icons in the colours set for each state (the usual colours where none is set)
     */
    public IButtonIconSet buildButtonSet(IconPath iconPath) {
        Map<IconType, SVGColor> setColors = new EnumMap<>(IconType.class);
        setColors.put(IconType.NORMAL, SVGColor.DARK_GREY);
        setColors.put(IconType.ROLLOVER, SVGColor.BLUE);
        setColors.put(IconType.PRESSED, SVGColor.BLUE);
        setColors.put(IconType.DISABLED, SVGColor.LIGHT_GREY);
        setColors.putAll(colors);
        return new ButtonIconSetSVG(iconPath, size, setColors);
    }

    /**
     * @return icons in the image's own colours, in every state
     */
    public IButtonIconSet buildUncoloredButtonSet(IconPath iconPath) {
        return new ButtonIconSetSVG(iconPath, size);
    }

    /**
     * @return icons in one colour, in every state
     */
    public IButtonIconSet buildSingleColorButtonSet(IconPath iconPath, SVGColor color) {
        Map<IconType, SVGColor> setColors = new EnumMap<>(IconType.class);
        for (IconType type : IconType.values()) {
            setColors.put(type, color);
        }
        return new ButtonIconSetSVG(iconPath, size, setColors);
    }
}
