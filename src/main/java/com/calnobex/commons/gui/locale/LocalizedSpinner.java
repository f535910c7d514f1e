/*
 * A spinner over the given model whose tooltip is the key's text, read once here; a null key or an
 * empty text leaves no tooltip.
 */
package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

/** A spinner with a localizable tooltip. */
public class LocalizedSpinner extends JSpinner {

    public LocalizedSpinner(SpinnerModel model, StringKey key) {
        super(model);
        String text = key != null ? key.getString() : null;
        setToolTipText(text == null || text.isEmpty() ? null : text);
    }
}
