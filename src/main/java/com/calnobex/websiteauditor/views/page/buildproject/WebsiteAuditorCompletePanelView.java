/*
 * Lays out a two-column grid of caption and value rows, with one full-width line below them for
 * the plan note. The value labels start empty, and getters expose them so other code can fill them
 * in. The plan note stays hidden until showLivePlanExpireLabel gets a positive day count.
 */
package com.calnobex.websiteauditor.views.page.buildproject;

import com.calnobex.commons.application.util.settings.LicenseType;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * The last step of the older page (re)build wizard: the time the build took, the competitors and keywords
 * checked, and a note where the live-data plan has ended.
 */
public class WebsiteAuditorCompletePanelView extends LocalizedPanel {
    private final LocalizedLabel timeElapsedLabel = new LocalizedLabel();
    private final LocalizedLabel completeCompetitorsInfoLabel = new LocalizedLabel(new WebsiteAuditorStringKey("Competitors found"));
    private final LocalizedLabel completeCompetitorsLabel = new LocalizedLabel();
    private final LocalizedLabel completeKeywordsLabel = new LocalizedLabel();
    private final LocalizedLabel livePlanExpireLabel = new LocalizedLabel();

    public WebsiteAuditorCompletePanelView() {
        super(new GridBagLayout());
        // Caption constraints: column 0, left-aligned, an 8-pixel gap before the value and 6
        // pixels below each row. gridy stays RELATIVE, so each component goes below the last one
        // in its column. The add calls must therefore pair each caption with its value, in order.
        GridBagConstraints label = new GridBagConstraints();
        label.gridx = 0;
        label.anchor = GridBagConstraints.WEST;
        label.insets = new Insets(0, 0, 6, 8);
        // Value constraints: column 1 takes all spare width (weightx 1), so the captions keep
        // their preferred width.
        GridBagConstraints value = new GridBagConstraints();
        value.gridx = 1;
        value.anchor = GridBagConstraints.WEST;
        value.weightx = 1;
        value.insets = new Insets(0, 0, 6, 0);
        // The plan note spans both columns. weighty 1 gives its row all spare height, which keeps
        // the rows above packed at the top.
        GridBagConstraints line = new GridBagConstraints();
        line.gridx = 0;
        line.gridwidth = 2;
        line.anchor = GridBagConstraints.WEST;
        line.weighty = 1;

        add(new LocalizedLabel(new WebsiteAuditorStringKey("Time elapsed")), label);
        add(timeElapsedLabel, value);
        add(completeCompetitorsInfoLabel, label);
        add(completeCompetitorsLabel, value);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("Keywords checked")), label);
        add(completeKeywordsLabel, value);
        add(livePlanExpireLabel, line);
        // Hidden at first. GridBagLayout skips invisible components, so the note leaves no gap
        // until it is shown.
        livePlanExpireLabel.setVisible(false);
    }

    public WebsiteAuditorCompletePanelView(Controller controller) {
        this();
    }

    public LocalizedLabel getTimeElapsedLabel() {
        return timeElapsedLabel;
    }

    public LocalizedLabel getCompleteCompetitorsInfoLabel() {
        return completeCompetitorsInfoLabel;
    }

    public LocalizedLabel getCompleteCompetitorsLabel() {
        return completeCompetitorsLabel;
    }

    public LocalizedLabel getCompleteKeywordsLabel() {
        return completeKeywordsLabel;
    }

    /** Tells, where the live-data plan has ended, since how many days (the data the plan gives was not collected). */
    public void showLivePlanExpireLabel(long expiredDays) {
        // Text is set only for a positive count. For zero or a negative count the old text stays,
        // but the label is hidden. Example: 5 gives the localized phrase followed by " 5".
        if (expiredDays > 0) {
            livePlanExpireLabel.setText(new WebsiteAuditorStringKey("The live data plan ended days ago:").getString() + " " + expiredDays);
        }
        livePlanExpireLabel.setVisible(expiredDays > 0);
    }

    public void showLivePlanExpireLabel(ApplicationController applicationController, LicenseType licenseType, long expiredDays) {
        showLivePlanExpireLabel(expiredDays);
    }
}
