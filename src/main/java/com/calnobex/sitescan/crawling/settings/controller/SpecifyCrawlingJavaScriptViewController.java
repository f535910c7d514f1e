/*
 * Builds a GridBag form with a check box and a labelled seconds spinner, and copies their state to
 * and from CrawlingSettings. The spinner is enabled only while the check box is selected.
 */
package com.calnobex.sitescan.crawling.settings.controller;

import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * JavaScript section of the crawl settings: whether pages are rendered in the internal browser (so that
 * content built by scripts is crawled) and how many seconds the scripts get.
 */
public class SpecifyCrawlingJavaScriptViewController implements SpecifyCrawlingViewController {

    private final LocalizedPanel view = new LocalizedPanel();
    private final LocalizedCheckBox renderCheckBox;
    /**
     * Starts at 5 seconds and steps by 1 between 1 and 120.
     */
    private final JSpinner timeoutSpinner = new JSpinner(new SpinnerNumberModel(5, 1, 120, 1));

    public SpecifyCrawlingJavaScriptViewController() {
        view.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(4, 4, 4, 4);
        renderCheckBox = ComponentFactory.createBoldCheckBox(new WebsiteAuditorStringKey("Execute JavaScript (render pages in the internal browser)"));
        view.add(renderCheckBox, c);
        // The label and the spinner share one left-aligned row with 4-pixel gaps.
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        row.setOpaque(false);
        row.add(ComponentFactory.descriptionLabel(new WebsiteAuditorStringKey("Seconds to wait for scripts")));
        row.add(timeoutSpinner);
        view.add(row, c);
        c.weightx = 1;
        c.weighty = 1;
        // An empty see-through panel takes the weights and pushes the two rows to the top-left
        // corner.
        view.add(new JPanel() {{ setOpaque(false); }}, c);
        renderCheckBox.getModel().addChangeListener(e -> timeoutSpinner.setEnabled(renderCheckBox.isSelected()));
    }

    @Override
    public LocalizedPanel getView() {
        return view;
    }

    @Override
    public void storeTo(CrawlingSettings settings) {
        settings.setUseInternalBrowser(renderCheckBox.isSelected());
        // The model was built from int arguments, so its value is an Integer and the cast holds.
        settings.setJavaScriptTimeout((Integer) timeoutSpinner.getValue());
    }

    @Override
    public void restoreFrom(CrawlingSettings settings) {
        renderCheckBox.setSelected(settings.isUseInternalBrowser());
        // A stored timeout below 1, such as 0, is raised to 1, the spinner's minimum.
        timeoutSpinner.setValue(Math.max(1, settings.getJavaScriptTimeout()));
        // Set directly because setSelected fires no change event when the check box already has
        // that state.
        timeoutSpinner.setEnabled(settings.isUseInternalBrowser());
    }
}
