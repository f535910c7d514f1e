package com.calnobex.commons.gui.locale;

import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Cursor;

/**
 * A label showing an address as a link; its owner acts on clicks.
 */
public class LocalizedURLLabel extends LocalizedLabel {

    public LocalizedURLLabel(StringKey key) {
        super(key);
        setForeground(UiUtil.getLinkColor());
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
}
