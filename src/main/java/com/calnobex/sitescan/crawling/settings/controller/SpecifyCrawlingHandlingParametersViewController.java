/*
 * Builds a GridBag form in code, made of a check box, two exclusive radio buttons and a text area,
 * and moves its state to and from CrawlingSettings. updateEnabled keeps the enabled state of the
 * controls in line with the check box and the chosen radio button. It runs from both listeners and
 * from restoreFrom.
 */
package com.calnobex.sitescan.crawling.settings.controller;

import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * URL parameters section of the crawl settings: when parameters are ignored, URLs that differ only in
 * them are one page; either all parameters are ignored or those listed (one a line).
 */
public class SpecifyCrawlingHandlingParametersViewController implements SpecifyCrawlingViewController {

    private final LocalizedPanel view = new LocalizedPanel();
    /**
     * Assigned in the constructor because it comes from ComponentFactory rather than from a plain
     * constructor call.
     */
    private final LocalizedCheckBox ignoreCheckBox;
    private final JRadioButton allRadioButton = new JRadioButton();
    private final JRadioButton listedRadioButton = new JRadioButton();
    private final JTextArea parametersTextArea = new JTextArea(8, 30);

    public SpecifyCrawlingHandlingParametersViewController() {
        view.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        // Every component shares column 0, so each add places a new row below the previous one.
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(4, 4, 4, 4);
        ignoreCheckBox = ComponentFactory.createBoldCheckBox(new WebsiteAuditorStringKey("Ignore URL parameters (URLs that differ only in them are one page)"));
        view.add(ignoreCheckBox, c);
        allRadioButton.setText(new WebsiteAuditorStringKey("All parameters").getString());
        listedRadioButton.setText(new WebsiteAuditorStringKey("The parameters listed below, one a line").getString());
        allRadioButton.setOpaque(false);
        listedRadioButton.setOpaque(false);
        // The group lets only one of the two radio buttons be selected at a time.
        ButtonGroup group = new ButtonGroup();
        group.add(allRadioButton);
        group.add(listedRadioButton);
        view.add(allRadioButton, c);
        view.add(listedRadioButton, c);
        // Only the text area gets the weights and fill, so it takes all spare space while the rows
        // above keep their preferred size.
        c.weightx = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        view.add(new JScrollPane(parametersTextArea), c);
        ignoreCheckBox.getModel().addChangeListener(e -> updateEnabled());
        // Selecting allRadioButton deselects listedRadioButton within the group, so listening to
        // the listed button alone also catches that switch.
        listedRadioButton.getModel().addChangeListener(e -> updateEnabled());
    }

    private void updateEnabled() {
        boolean ignore = ignoreCheckBox.isSelected();
        allRadioButton.setEnabled(ignore);
        listedRadioButton.setEnabled(ignore);
        // The text area is enabled only when parameters are ignored and the listed mode is chosen.
        parametersTextArea.setEnabled(ignore && listedRadioButton.isSelected());
    }

    @Override
    public LocalizedPanel getView() {
        return view;
    }

    @Override
    public void storeTo(CrawlingSettings settings) {
        settings.setIgnoreUrlParameters(ignoreCheckBox.isSelected());
        // If neither radio button has been selected, this stores false, which is the listed mode.
        settings.setUseAllUrlParameters(allRadioButton.isSelected());
        List<String> parameters = new ArrayList<>();
        // Splits on any run of line breaks or commas, trims each piece and drops blank ones. For
        // example, "utm_source, sid\n\nref" gives utm_source, sid and ref.
        for (String line : parametersTextArea.getText().split("[\\r\\n,]+")) {
            if (!line.trim().isEmpty()) {
                parameters.add(line.trim());
            }
        }
        settings.setIgnoredUrlParameters(parameters);
    }

    @Override
    public void restoreFrom(CrawlingSettings settings) {
        ignoreCheckBox.setSelected(settings.isIgnoreUrlParameters());
        (settings.isUseAllUrlParameters() ? allRadioButton : listedRadioButton).setSelected(true);
        // A null list shows as an empty area. Otherwise the entries are joined one per line, a
        // form that storeTo splits again.
        parametersTextArea.setText(settings.getIgnoredUrlParameters() == null ? "" : String.join("\n", settings.getIgnoredUrlParameters()));
        // Called directly because setSelected fires no change event when a button already has that
        // state.
        updateEnabled();
    }
}
