package com.calnobex.commons.gui.locale;

import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Cursor;

import javax.swing.JToggleButton;

/**
 * A toggle button drawn as a link: plain text in the link colour, bold while it is selected.
 */
public class LocalizedLinkToggleButton extends JToggleButton {

    public LocalizedLinkToggleButton(StringKey key, String actionCommand) {
        String text = key != null ? key.getString() : null;
        setText(text != null ? text : "");
        setActionCommand(actionCommand);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setForeground(UiUtil.getLinkColor());
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addItemListener(e -> FontUtil.setBold(this, isSelected()));
    }
}
