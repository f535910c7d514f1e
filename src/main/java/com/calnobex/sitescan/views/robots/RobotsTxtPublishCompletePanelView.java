/*
 * Stacks a message label above a URL label in one column, both left-aligned and given all extra
 * width. The URL label starts with the null string key, and callers fill both labels through the
 * getters.
 */
package com.calnobex.sitescan.views.robots;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedURLLabel;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * The last step of publishing robots.txt: how it went, and where the file now lies.
 */
public class RobotsTxtPublishCompletePanelView extends LocalizedPanel {

    private final LocalizedLabel messageLabel = new LocalizedLabel();
    private final LocalizedURLLabel urlLabel = new LocalizedURLLabel(StringKey.NULL_STRING_KEY);

    public RobotsTxtPublishCompletePanelView() {
        super(new GridBagLayout());
        // One constraint set serves both rows. With gridx 0 and gridy left RELATIVE, each added
        // label lands below the previous one in column 0.
        GridBagConstraints line = new GridBagConstraints();
        line.gridx = 0;
        line.anchor = GridBagConstraints.WEST;
        line.weightx = 1;
        line.insets = new Insets(0, 0, 6, 0);
        add(messageLabel, line);
        add(urlLabel, line);
    }

    public LocalizedLabel getMessageLabel() {
        return messageLabel;
    }

    public LocalizedURLLabel getUrlLabel() {
        return urlLabel;
    }
}
