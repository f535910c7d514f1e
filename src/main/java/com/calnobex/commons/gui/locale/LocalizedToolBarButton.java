/*
 * Every constructor chains to the four-argument one. That one lets the parent set the key and icon
 * set, sets the action command only where one is given, then styles the button through
 * ToolBarButtonHelper.
 */
package com.calnobex.commons.gui.locale;

import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.localization.stringkey.StringKey;

/** A flat tool bar button with a localizable text beside (or below) its icon. */
public class LocalizedToolBarButton extends LocalizedButton {

    public LocalizedToolBarButton(StringKey key) {
        // The cast selects the icon-set constructor over the one that takes an action command.
        this(key, (IButtonIconSet) null);
    }

    public LocalizedToolBarButton(StringKey key, String actionCommand) {
        this(key, actionCommand, ToolBarButtonHelper.TextPosition.RIGHT);
    }

    public LocalizedToolBarButton(StringKey key, String actionCommand, ToolBarButtonHelper.TextPosition textPosition) {
        this(key, null, actionCommand, textPosition);
    }

    public LocalizedToolBarButton(StringKey key, IButtonIconSet iconSet) {
        this(key, iconSet, null, ToolBarButtonHelper.TextPosition.RIGHT);
    }

    public LocalizedToolBarButton(StringKey key, IButtonIconSet iconSet, String actionCommand, ToolBarButtonHelper.TextPosition textPosition) {
        super(key, iconSet);
        // A null command leaves the command as the parent set it rather than overwriting it.
        if (actionCommand != null) {
            setActionCommand(actionCommand);
        }
        ToolBarButtonHelper.init(this, textPosition);
    }
}
