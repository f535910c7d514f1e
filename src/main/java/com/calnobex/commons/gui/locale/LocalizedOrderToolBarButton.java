package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.stringkey.StringKey;

/** The tool bar button that leads to the order (buy) page; the caller tells what it opens. */
public class LocalizedOrderToolBarButton extends LocalizedToolBarButton {

    public LocalizedOrderToolBarButton(StringKey key, String actionCommand) {
        super(key, null, actionCommand, ToolBarButtonHelper.TextPosition.BOTTOM);
    }
}
