/*
 * Builds a panel with a caption on top, a scrollable URL table in the middle and Select all /
 * Select none buttons at the bottom, stacked in a BorderLayout with 6 px vertical gaps. The class
 * only lays out and exposes its parts. No listeners are attached here, so whatever ties the
 * buttons to the table's selection reaches them through the getters.
 */
package com.calnobex.sitescan.views;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.sitescan.controllers.SelectNotFoundedUrlsTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The add-pages step for the URLs the crawler couldn't find on the site: which of them to add anyway.
 */
public class SiteScanNotFoundedPanelView extends LocalizedPanel {

    /**
     * Created once with the panel and wrapped in the scroll pane below. The getter returns this
     * same instance.
     */
    private final SelectNotFoundedUrlsTable selectNotFoundedUrlsTable = new SelectNotFoundedUrlsTable();
    private final LocalizedButton selectAllButton = new LocalizedButton(new WebsiteAuditorStringKey("Select all"));
    private final LocalizedButton selectNoneButton = new LocalizedButton(new WebsiteAuditorStringKey("Select none"));

    public SiteScanNotFoundedPanelView() {
        super(new BorderLayout(0, 6));
        add(new LocalizedLabel(new WebsiteAuditorStringKey("Not found on the site")), BorderLayout.NORTH);
        add(new JScrollPane(selectNotFoundedUrlsTable), BorderLayout.CENTER);
        // FlowLayout.LEFT keeps the buttons at the left edge with 6 px between them and no
        // vertical padding. setOpaque(false) lets the panel behind show through the strip.
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
        buttons.setOpaque(false);
        buttons.add(selectAllButton);
        buttons.add(selectNoneButton);
        add(buttons, BorderLayout.SOUTH);
    }

    public SelectNotFoundedUrlsTable getSelectNotFoundedUrlsTable() {
        return selectNotFoundedUrlsTable;
    }

    public LocalizedButton getSelectAllButton() {
        return selectAllButton;
    }

    public LocalizedButton getSelectNoneButton() {
        return selectNoneButton;
    }
}
