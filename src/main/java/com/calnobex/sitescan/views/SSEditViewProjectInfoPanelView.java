/*
 * Builds a two-column form: labels on the left, and fields on the right that stretch to the
 * panel's width. The address field can be edited; the creation date field is read-only. A filler
 * with vertical weight in the field column keeps both rows at the top. Callers fill and read the
 * fields through the getters.
 */
package com.calnobex.sitescan.views;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * The project's settings page: its site's address and the date it was created (read only).
 */
public class SSEditViewProjectInfoPanelView extends LocalizedPanel {

    private final LocalizedTextField domainTextField;
    private final LocalizedTextField entranceDateTextField;

    public SSEditViewProjectInfoPanelView() {
        super(new GridBagLayout());
        // Label column: anchored left with no fill, and an 8-pixel gap before the field.
        GridBagConstraints label = new GridBagConstraints();
        label.gridx = 0;
        label.anchor = GridBagConstraints.WEST;
        label.insets = new Insets(0, 0, 6, 8);
        // Field column: takes all the horizontal weight, so the fields widen with the panel.
        GridBagConstraints field = new GridBagConstraints();
        field.gridx = 1;
        field.fill = GridBagConstraints.HORIZONTAL;
        field.weightx = 1;
        field.insets = new Insets(0, 0, 6, 0);

        add(new LocalizedLabel(new WebsiteAuditorStringKey("Website address")), label);
        domainTextField = new LocalizedTextField();
        add(domainTextField, field);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("Created")), label);
        entranceDateTextField = new LocalizedTextField();
        // The date can be displayed but not typed into.
        entranceDateTextField.setEditable(false);
        add(entranceDateTextField, field);

        // The weight is set on the field constraints, so the filler goes in column 1 and takes the
        // leftover height.
        field.weighty = 1;
        add(new LocalizedLabel(), field);
    }

    public LocalizedTextField getDomainTextField() {
        return domainTextField;
    }

    public LocalizedTextField getEntranceDateTextField() {
        return entranceDateTextField;
    }
}
