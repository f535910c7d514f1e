/*
 * Lays out the crawl-speed controls in one column: the check box, then a row with the request
 * spinner, a label, the time spinner and a second label, then an empty filler. The components are
 * handed out through getters, so reading and writing values happens outside this class.
 */
package com.calnobex.sitescan.crawling.settings.view;

import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JSpinner;

/**
 * Crawl speed section: a check box that turns the request limit on, the number of requests and the
 * interval in seconds they may take.
 */
public class CrawlingSettingsSpeedView extends LocalizedPanel {

    private final LocalizedCheckBox checkBox;
    /**
     * A JSpinner created without a model uses an unbounded integer number model starting at 0. No
     * minimum or maximum is set here.
     */
    private final JSpinner requestSpinner = new JSpinner();
    private final JSpinner timeSpinner = new JSpinner();

    public CrawlingSettingsSpeedView() {
        setLayout(new GridBagLayout());
        // One constraints object is reused for every add. GridBagLayout copies the constraints at
        // each add, so the weights set later only affect the filler.
        GridBagConstraints c = new GridBagConstraints();
        // With gridx fixed at 0 and gridy left at RELATIVE, each add goes below the previous
        // component in column 0.
        c.gridx = 0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(4, 4, 4, 4);
        checkBox = ComponentFactory.createBoldCheckBox(new WebsiteAuditorStringKey("Limit the crawl speed"));
        add(checkBox, c);

        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        row.setOpaque(false);
        row.add(requestSpinner);
        row.add(ComponentFactory.descriptionLabel(new WebsiteAuditorStringKey("requests per")));
        row.add(timeSpinner);
        row.add(ComponentFactory.descriptionLabel(new WebsiteAuditorStringKey("seconds")));
        add(row, c);

        c.weightx = 1;
        c.weighty = 1;
        // Weight 1 on both axes lets this empty panel take all the extra space. That keeps the
        // check box and the spinner row at the top left instead of spread out or centred.
        add(new JPanel() {{ setOpaque(false); }}, c);
    }

    public LocalizedCheckBox getCheckBox() {
        return checkBox;
    }

    public JSpinner getRequestSpinner() {
        return requestSpinner;
    }

    public JSpinner getTimeSpinner() {
        return timeSpinner;
    }
}
