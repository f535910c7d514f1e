package com.calnobex.commons.gui.locale.iconset;

import com.calnobex.commons.gui.util.IconPath;
import com.calnobex.commons.gui.util.IconSize;

/** A menu item's icons drawn from one SVG image. */
public class MenuIconSetSVG extends ButtonIconSetSVG {

    public MenuIconSetSVG(IconPath iconPath, IconSize size) {
        super(iconPath, size);
    }
}
