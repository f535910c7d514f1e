/*
 * A borderless, unfilled button showing only a 16-pixel info icon, whose tool tip is the key's
 * text or none when that text is empty.
 */
package com.calnobex.commons.gui.locale;

import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.localization.stringkey.StringKey;

/** A gray help sign whose key's text is shown as its tool tip. */
public class GrayHelpButton extends LocalizedButton {

    public GrayHelpButton(StringKey key) {
        // A null key gives the button an empty text, so only the icon is shown.
        super(null);
        setIcon(ImageFactory.createSVGImageIcon(CommonIconStore.INFO, IconSize._16x16));
        String text = key != null ? key.getString() : null;
        setToolTipText(text == null || text.isEmpty() ? null : text);
        setBorderPainted(false);
        setContentAreaFilled(false);
    }
}
