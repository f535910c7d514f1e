/*
 * Fills a page's tab area with a white, line-bordered panel. It holds a "No page is analyzed yet"
 * message above an Analyze Page button, and getAnalyzeButton hands the button out so other code
 * can attach the analyze action.
 */
package com.calnobex.websiteauditor.views;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;

/** Stands in a page's tab while no page is analyzed: a message and the button that analyzes a page. */
public class WebsiteAuditorPageFakeTabView extends LocalizedPanel {

    private final LocalizedButton analyzeButton;

    public WebsiteAuditorPageFakeTabView() {
        super(new GridBagLayout());
        setBorder(UiUtil.LINE_STROKE_BORDER);
        setBackground(Color.WHITE);
        GridBagConstraints constraints = new GridBagConstraints();
        // gridx 0 stacks the label above the button. No weights are set, so GridBagLayout keeps
        // the pair together in the middle of the panel.
        constraints.gridx = 0;
        // Each component gets 5 pixels of space on every side.
        constraints.insets = new Insets(5, 5, 5, 5);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("No page is analyzed yet")), constraints);
        analyzeButton = new LocalizedButton(new WebsiteAuditorStringKey("Analyze Page"));
        add(analyzeButton, constraints);
    }

    /**
     * The button is returned as a plain JButton, so callers see only the JButton API and not its
     * LocalizedButton type.
     */
    public JButton getAnalyzeButton() {
        return analyzeButton;
    }
}
