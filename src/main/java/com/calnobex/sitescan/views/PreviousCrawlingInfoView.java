/*
 * Builds a single column holding the project's address, shown in the link color, an info label and
 * the expert-options checkbox, each stretched to full width with 6 pixels below it. The two labels
 * start empty; the callers fill them through the getters. A last empty label with vertical weight
 * takes the leftover height, which keeps the controls at the top.
 */
package com.calnobex.sitescan.views;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * The first step of a rebuild: what the last crawl of the project was, the project's site (a link), and
 * whether to set the crawler's expert options before the new crawl.
 */
public class PreviousCrawlingInfoView extends LocalizedPanel {

    /**
     * Starts empty; callers set the text describing the last crawl.
     */
    private final LocalizedLabel infoLabel;
    private final LocalizedLabel projectUrlLabel;
    private final LocalizedCheckBox expertOptionsCheckBox;

    public PreviousCrawlingInfoView() {
        super(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        constraints.insets = new Insets(0, 0, 6, 0);

        projectUrlLabel = new LocalizedLabel();
        // This only sets the link color; no click handling is attached here.
        projectUrlLabel.setForeground(UiUtil.getLinkColor());
        add(projectUrlLabel, constraints);
        infoLabel = new LocalizedLabel();
        add(infoLabel, constraints);
        expertOptionsCheckBox = new LocalizedCheckBox(new WebsiteAuditorStringKey("Set expert options"));
        add(expertOptionsCheckBox, constraints);

        // The filler is the only component with vertical weight, so it absorbs the extra height.
        constraints.weighty = 1;
        add(new LocalizedLabel(), constraints);
    }

    public LocalizedLabel getInfoLabel() {
        return infoLabel;
    }

    public LocalizedLabel getProjectUrlLabel() {
        return projectUrlLabel;
    }

    public LocalizedCheckBox getExpertOptionsCheckBox() {
        return expertOptionsCheckBox;
    }
}
