/*
 * Offers two rebuild choices as radio buttons in one ButtonGroup, stacked in a single GridBag
 * column above a filler label. Callers read the choice through the getters.
 */
package com.calnobex.websiteauditor.views;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedRadioButton;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;

/** The older rebuild step: whether only the page is rebuilt or all of it, with its keywords and competitors. */
public class WebsiteAuditorRebuildProjectPanelView extends LocalizedPanel {

    private final LocalizedRadioButton regeneratePageRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey("Rebuild the page"));
    private final LocalizedRadioButton regenerateAllRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey("Rebuild the page, its keywords and competitors"));

    public WebsiteAuditorRebuildProjectPanelView() {
        super(new GridBagLayout());
        // Inside the group, selecting one button deselects the other. Neither button is
        // preselected here, so both stay unselected until the user or a caller picks one.
        ButtonGroup group = new ButtonGroup();
        group.add(regeneratePageRadioButton);
        group.add(regenerateAllRadioButton);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.anchor = GridBagConstraints.WEST;
        // weightx 1 with a west anchor and no fill keeps each button at its preferred width
        // against the left edge.
        constraints.weightx = 1;
        constraints.insets = new Insets(0, 0, 6, 0);
        add(regeneratePageRadioButton, constraints);
        add(regenerateAllRadioButton, constraints);
        // The empty label with weighty 1 takes the leftover height, so the two buttons stay at the
        // top.
        constraints.weighty = 1;
        add(new LocalizedLabel(), constraints);
    }

    public LocalizedRadioButton getRegeneratePageRadioButton() {
        return regeneratePageRadioButton;
    }

    public LocalizedRadioButton getRegenerateAllRadioButton() {
        return regenerateAllRadioButton;
    }
}
