/*
 * Lays out a single column holding a label, the address field and the expert-options checkbox,
 * each stretched to full width with 6 pixels below it. A final empty label with vertical weight
 * takes the leftover height, which keeps the controls at the top. The getters give the field and
 * the checkbox to the code that reads them.
 */
package com.calnobex.sitescan.views;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * The first step of a new project: the site's address, and whether to set the crawler's expert options.
 */
public class InputUrlAndSelectExpertOptionsView extends LocalizedPanel {

    private final LocalizedTextField websiteTextField;
    private final LocalizedCheckBox expertOptionsCheckBox;

    public InputUrlAndSelectExpertOptionsView() {
        super(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        // With gridx fixed and gridy left at RELATIVE, each add starts a new row. One constraints
        // object can be reused because GridBagLayout copies the constraints on each add.
        constraints.gridx = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        constraints.insets = new Insets(0, 0, 6, 0);

        add(new LocalizedLabel(new WebsiteAuditorStringKey("Website address")), constraints);
        websiteTextField = new LocalizedTextField();
        add(websiteTextField, constraints);
        expertOptionsCheckBox = new LocalizedCheckBox(new WebsiteAuditorStringKey("Set expert options"));
        add(expertOptionsCheckBox, constraints);

        // Only the filler gets vertical weight, so extra height goes below the controls instead of
        // spreading them apart.
        constraints.weighty = 1;
        add(new LocalizedLabel(), constraints);
    }

    public LocalizedTextField getWebsiteTextField() {
        return websiteTextField;
    }

    public LocalizedCheckBox getExpertOptionsCheckBox() {
        return expertOptionsCheckBox;
    }
}
