package com.calnobex.commons.gui.locale;

import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.localization.stringkey.StringKey;

/** A toggle button drawn as a tab of a bar: flat, its text bold while it is selected. */
public class LocalizedTabToggleButton extends LocalizedToggleButton {

    public LocalizedTabToggleButton(StringKey key) {
        super(key);
        setContentAreaFilled(false);
        setFocusPainted(false);
        addItemListener(e -> FontUtil.setBold(this, isSelected()));
    }
}
