/*
 * Shows a wizard step's header as a bold title over an information line that starts empty and is
 * filled by callers through getInfoLabel.
 */
package com.calnobex.commons.mvc.views.wizard.impl;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;

import java.awt.BorderLayout;

/** A wizard step's header: its title, with an information line below. */
public class WizardHeaderFormImpl extends LocalizedPanel {
    private final LocalizedLabel infoLabel = new LocalizedLabel();

    public WizardHeaderFormImpl(WizardInfoHeaderViewStringKeySet keySet) {
        super(new BorderLayout(0, 4));
        // The title key is resolved to its text once, here, and a null key yields a label built
        // from a null string.
        String title = keySet.getTitle() != null ? keySet.getTitle().getString() : null;
        LocalizedLabel titleLabel = new LocalizedLabel(new StringKey(title));
        FontUtil.setBold(titleLabel);
        add(titleLabel, BorderLayout.NORTH);
        add(infoLabel, BorderLayout.CENTER);
    }

    public LocalizedLabel getInfoLabel() {
        return infoLabel;
    }
}
