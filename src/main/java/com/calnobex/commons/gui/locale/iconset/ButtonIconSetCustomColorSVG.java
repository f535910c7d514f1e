/*
 * Turns an array of icon type and colour pairs into the per-state colour map its parent draws
 * icons with.
 */
package com.calnobex.commons.gui.locale.iconset;

import com.calnobex.commons.gui.util.IconPath;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.util.Pair;

import java.util.EnumMap;
import java.util.Map;

/** A button's icons drawn from one SVG image, in the colours given for its states. */
public class ButtonIconSetCustomColorSVG extends ButtonIconSetSVG {

    public ButtonIconSetCustomColorSVG(IconPath iconPath, IconSize size, Pair<IconType, SVGColor>[] colors) {
        super(iconPath, size, toMap(colors));
    }

    private static Map<IconType, SVGColor> toMap(Pair<IconType, SVGColor>[] colors) {
        Map<IconType, SVGColor> map = new EnumMap<>(IconType.class);
        // A later pair for the same type overwrites an earlier one; a null array, a null pair or a
        // null type throws NullPointerException.
        for (Pair<IconType, SVGColor> color : colors) {
            map.put(color.getA(), color.getB());
        }
        return map;
    }
}
