/*
 * Shows one notice line over a module's content: a label with a 16x16 info icon and the key's
 * text. The label fills the panel's center, so it stretches across the whole width the module
 * gives the panel.
 */
package com.calnobex.commons.application.views;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.BorderLayout;

/** A notice line over a module's content: an info sign and the key's text. */
public class SampleDataMessagePanel extends LocalizedPanel {

    private final LocalizedLabel messageLabel;

    public SampleDataMessagePanel(StringKey messageKey) {
        super(new BorderLayout());
        // The label is built from the key rather than from a ready string.
        messageLabel = new LocalizedLabel(messageKey);
        messageLabel.setIcon(ImageFactory.createSVGImageIcon(CommonIconStore.INFO, IconSize._16x16));
        add(messageLabel, BorderLayout.CENTER);
    }

    /**
     * Callers get the label itself, so they can change its text or icon after construction.
     */
    public LocalizedLabel getMessageLabel() {
        return messageLabel;
    }
}
