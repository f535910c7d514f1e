/*
 * Lays out the crawler's URL filter controls as a two-column grid, one row per addLine call. Each
 * row holds a check box or caption on the left and, optionally, a text field stretching across the
 * right. Only the extensions field is toggled inside the class: a listener disables it while the
 * any-extension box is ticked. The two word fields follow their boxes only when a caller invokes
 * setContainWordsEnabled or setExceptWordsEnabled.
 */
package com.calnobex.sitescan.views;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * The crawler's URL options: which pages to take by the words in their URLs and by their extensions, and
 * whether URLs differing only in their parameters count as one page.
 */
public class SiteScanSpiderOptionsPanelView extends LocalizedPanel {

    private final LocalizedCheckBox containWordsCheckBox = new LocalizedCheckBox(new WebsiteAuditorStringKey("Only URLs that contain the words"));
    private final LocalizedTextField containWordsTextField = new LocalizedTextField();
    private final LocalizedCheckBox exceptWordsCheckBox = new LocalizedCheckBox(new WebsiteAuditorStringKey("Except URLs that contain the words"));
    private final LocalizedTextField exceptWordsTextField = new LocalizedTextField();
    private final LocalizedCheckBox withoutExtensionCheckBox = new LocalizedCheckBox(new WebsiteAuditorStringKey("URLs of any extension"));
    private final LocalizedTextField extensionsTextField = new LocalizedTextField();
    private final LocalizedCheckBox ignoreDifferentParamsBox = new LocalizedCheckBox(new WebsiteAuditorStringKey("Ignore URL parameters"));

    public SiteScanSpiderOptionsPanelView() {
        super(new GridBagLayout());
        addLine(containWordsCheckBox, containWordsTextField);
        addLine(exceptWordsCheckBox, exceptWordsTextField);
        addLine(withoutExtensionCheckBox, null);
        addLine(new LocalizedLabel(new WebsiteAuditorStringKey("Extensions")), extensionsTextField);
        addLine(ignoreDifferentParamsBox, null);
        // Runs on action events, that is user clicks or doClick. Swing's setSelected fires no
        // action event, so ticking the box in code leaves the field's enabled state as it was.
        withoutExtensionCheckBox.addActionListener(e -> extensionsTextField.setEnabled(!withoutExtensionCheckBox.isSelected()));
    }

    /**
     * gridy stays RELATIVE, so rows stack in call order. With no right component the left one
     * spans both columns (gridwidth 2). Otherwise the right component takes all extra width
     * (weightx 1) and fills it horizontally.
     */
    private void addLine(Component left, Component right) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 0, 6, 8);
        constraints.gridwidth = right == null ? 2 : 1;
        add(left, constraints);
        // GridBagLayout copies the constraints when a component is added, so changing them below
        // does not move the left component already placed.
        if (right != null) {
            constraints.gridx = 1;
            constraints.weightx = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            // The field drops the 8 px right inset that separates the two columns, so it runs to
            // the panel's edge.
            constraints.insets = new Insets(0, 0, 6, 0);
            add(right, constraints);
        }
    }

    /**
     * Copies the box's state to its field on demand. Nothing in the class calls it, so the field
     * keeps its current state until a caller does.
     */
    public void setContainWordsEnabled() {
        containWordsTextField.setEnabled(containWordsCheckBox.isSelected());
    }

    /**
     * The same on-demand copy for the except-words pair.
     */
    public void setExceptWordsEnabled() {
        exceptWordsTextField.setEnabled(exceptWordsCheckBox.isSelected());
    }

    public LocalizedCheckBox getContainWordsCheckBox() {
        return containWordsCheckBox;
    }

    public LocalizedTextField getContainWordsTextField() {
        return containWordsTextField;
    }

    public LocalizedCheckBox getExceptWordsCheckBox() {
        return exceptWordsCheckBox;
    }

    public LocalizedTextField getExceptWordsTextField() {
        return exceptWordsTextField;
    }

    public LocalizedCheckBox getWithoutExtensionCheckBox() {
        return withoutExtensionCheckBox;
    }

    public LocalizedTextField getExtensionsTextField() {
        return extensionsTextField;
    }

    public LocalizedCheckBox getIgnoreDifferentParamsBox() {
        return ignoreDifferentParamsBox;
    }
}
