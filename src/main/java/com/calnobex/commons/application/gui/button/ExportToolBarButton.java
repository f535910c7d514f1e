/*
 * Creates a localized toolbar button labelled by a string key, the "Export" key by default.
 */
package com.calnobex.commons.application.gui.button;

import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.localization.stringkey.StringKey;

/** The toolbar button that exports a module's table. */
public class ExportToolBarButton extends LocalizedToolBarButton {

    public ExportToolBarButton() {
        this(new StringKey("Export"));
    }

    public ExportToolBarButton(StringKey key) {
        // The cast picks the superclass constructor that takes an icon set, and passes no icons.
        super(key, (com.calnobex.commons.gui.locale.iconset.IButtonIconSet) null);
    }
}
