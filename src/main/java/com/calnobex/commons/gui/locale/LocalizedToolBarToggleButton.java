package com.calnobex.commons.gui.locale;

import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * A flat tool bar toggle button showing its icon only; its key's text is the tool tip, and the selected
 * button shows the second tool tip where there is one.
 */
public class LocalizedToolBarToggleButton extends LocalizedToggleButton {

    public LocalizedToolBarToggleButton(StringKey tooltipKey, IButtonIconSet iconSet, String selectedToolTip) {
        super(null, iconSet);
        String toolTip = tooltipKey != null ? tooltipKey.getString() : null;
        setToolTipText(toolTip);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        addItemListener(e -> setToolTipText(isSelected() && selectedToolTip != null ? selectedToolTip : toolTip));
    }
}
