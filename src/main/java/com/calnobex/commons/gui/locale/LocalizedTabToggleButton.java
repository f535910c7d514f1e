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

    /** Sets the space above the button's text, the other margins kept. */
    public void setTopInsets(int top) {
        java.awt.Insets insets = getMargin();
        setMargin(new java.awt.Insets(top, insets == null ? 0 : insets.left, insets == null ? 0 : insets.bottom, insets == null ? 0 : insets.right));
    }
}
