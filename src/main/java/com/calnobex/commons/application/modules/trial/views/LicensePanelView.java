/*
 * A vertical stack of three labels: edition, key note and limits. The controller sets each one as
 * plain text. The panel gets a titled border only when the title key gives non-empty text.
 */
package com.calnobex.commons.application.modules.trial.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

/** Shows the edition the program runs in, and its limits. */
public class LicensePanelView extends LocalizedPanel {

    private final JLabel editionLabel = new JLabel();
    private final JLabel keyLabel = new JLabel();
    private final JLabel limitsLabel = new JLabel();

    public LicensePanelView(StringKey titleKey) {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // The empty border is set first and is replaced below only by a non-empty title. A null
        // key or an empty title therefore keeps the plain empty border.
        setBorder(EMPTY_PANEL_BORDER);
        String title = titleKey != null ? titleKey.getString() : null;
        if (title != null && !title.isEmpty()) {
            setBorder(BorderFactory.createTitledBorder(title));
        }
        add(editionLabel);
        add(keyLabel);
        add(limitsLabel);
    }

    public void setEdition(String edition) {
        editionLabel.setText(edition);
    }

    public void setKeyInfo(String keyInfo) {
        keyLabel.setText(keyInfo);
    }

    public void setLimits(String limits) {
        limitsLabel.setText(limits);
    }
}
