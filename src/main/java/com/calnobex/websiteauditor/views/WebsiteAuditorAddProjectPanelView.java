/*
 * Builds a one-column form with a "Page address" label above a text field. A filler label under
 * them takes up the spare height, and callers read the address through getDomainTextField.
 */
package com.calnobex.websiteauditor.views;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/** The older add-page step: the address of the page to audit. */
public class WebsiteAuditorAddProjectPanelView extends LocalizedPanel {

    private final LocalizedTextField domainTextField = new LocalizedTextField();

    public WebsiteAuditorAddProjectPanelView() {
        super(new GridBagLayout());
        // A single constraints object is reused for every add. GridBagLayout keeps its own copy on
        // each add, so the weighty change further down affects only the filler.
        GridBagConstraints constraints = new GridBagConstraints();
        // With gridx 0 and the default relative gridy, each component goes in a new row under the
        // one before, with a 6-pixel gap below it.
        constraints.gridx = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        constraints.insets = new Insets(0, 0, 6, 0);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("Page address")), constraints);
        add(domainTextField, constraints);
        // The empty label with weighty 1 takes all the extra height, so the label and the field
        // stay at the top.
        constraints.weighty = 1;
        add(new LocalizedLabel(), constraints);
    }

    public LocalizedTextField getDomainTextField() {
        return domainTextField;
    }
}
