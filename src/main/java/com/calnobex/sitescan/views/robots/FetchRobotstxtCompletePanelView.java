/*
 * Lays out a two-line result: a status label spanning both grid columns, then a localised "Time
 * elapsed" caption with its value to the right. Both value labels start empty, and callers fill
 * them through the getters.
 */
package com.calnobex.sitescan.views.robots;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * The last step of fetching a site's robots.txt: whether it was found, and how long it took.
 */
public class FetchRobotstxtCompletePanelView extends LocalizedPanel {

    private final LocalizedLabel robotsTXTFoundLabel = new LocalizedLabel();
    private final LocalizedLabel timeElapsedLabel = new LocalizedLabel();

    public FetchRobotstxtCompletePanelView() {
        super(new GridBagLayout());
        // One constraint set is prepared per role: a full-width line, a caption in column 0 and a
        // value in column 1 that takes extra width. add copies them, so each one can be reused.
        GridBagConstraints line = new GridBagConstraints();
        line.gridx = 0;
        line.gridwidth = 2;
        line.anchor = GridBagConstraints.WEST;
        line.insets = new Insets(0, 0, 6, 0);
        GridBagConstraints label = new GridBagConstraints();
        label.gridx = 0;
        label.anchor = GridBagConstraints.WEST;
        label.insets = new Insets(0, 0, 6, 8);
        GridBagConstraints value = new GridBagConstraints();
        value.gridx = 1;
        value.anchor = GridBagConstraints.WEST;
        value.weightx = 1;
        value.insets = new Insets(0, 0, 6, 0);

        // gridy is RELATIVE throughout. The spanning line takes row 0, and the caption and value
        // each drop below it in their own column, landing together in row 1.
        add(robotsTXTFoundLabel, line);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("Time elapsed")), label);
        add(timeElapsedLabel, value);
    }

    public LocalizedLabel getRobotsTXTFoundLabel() {
        return robotsTXTFoundLabel;
    }

    public LocalizedLabel getTimeElapsedLabel() {
        return timeElapsedLabel;
    }
}
