/*
 * Builds a transparent panel that stacks an icon over a grey, centred, localized message in a
 * single grid column.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** What a page speed panel shows where there is no data: an icon above a message, centred. */
public class NoDataWidgetPanel extends LocalizedPanel {

    public NoDataWidgetPanel(StringKey message, Icon icon) {
        super(new GridBagLayout());
        setOpaque(false);
        GridBagConstraints constraints = new GridBagConstraints();
        // With gridx fixed at 0 and gridy left relative, each component added goes below the
        // previous one in that column. The same constraints object can be reused because
        // GridBagLayout copies it on add.
        constraints.gridx = 0;
        add(new JLabel(icon), constraints);
        LocalizedLabel messageLabel = new LocalizedLabel(message);
        messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        messageLabel.setForeground(Color.GRAY);
        add(messageLabel, constraints);
    }
}
