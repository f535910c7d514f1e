/*
 * Holds three transparent, left-aligned check boxes whose localized labels carry a count
 * parameter. Callers get the boxes through the getters to react to their selection, and push new
 * counts through the setters. Each setter gives its box a key with the count filled in.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.FlowLayout;

/**
 * The check boxes that choose which page speed audits the table lists (opportunities, diagnostics,
 * passed audits), each with the number of audits of its kind.
 */
public class PageSpeedDetailsCheckBoxForm extends LocalizedPanel {

    /**
     * Each key's text has a {count} placeholder, which withKey fills.
     */
    private static final StringKey OPPORTUNITIES = new WebsiteAuditorStringKey("OPPORTUNITIES ({count})");
    private static final StringKey DIAGNOSTICS = new WebsiteAuditorStringKey("DIAGNOSTICS ({count})");
    private static final StringKey PASSED_AUDITS = new WebsiteAuditorStringKey("PASSED_AUDITS ({count})");

    /**
     * Labels start with a count of 0 until the matching setter runs.
     */
    private final LocalizedCheckBox opportunitiesCheckBox = new LocalizedCheckBox(OPPORTUNITIES.withKey("count", 0));
    private final LocalizedCheckBox diagnosticsCheckBox = new LocalizedCheckBox(DIAGNOSTICS.withKey("count", 0));
    private final LocalizedCheckBox passedAuditsCheckBox = new LocalizedCheckBox(PASSED_AUDITS.withKey("count", 0));

    public PageSpeedDetailsCheckBoxForm() {
        super(new FlowLayout(FlowLayout.LEFT));
        // The boxes are added in this order, so it is their left-to-right order on screen.
        for (LocalizedCheckBox checkBox : new LocalizedCheckBox[]{opportunitiesCheckBox, diagnosticsCheckBox, passedAuditsCheckBox}) {
            checkBox.setOpaque(false);
            add(checkBox);
        }
    }

    public LocalizedCheckBox getOpportunitiesCheckBox() {
        return opportunitiesCheckBox;
    }

    public LocalizedCheckBox getDiagnosticsCheckBox() {
        return diagnosticsCheckBox;
    }

    public LocalizedCheckBox getPassedAuditsCheckBox() {
        return passedAuditsCheckBox;
    }

    /**
     * Only the box's label key is replaced here; the box's selection is not touched by this code.
     */
    public void setOpportunitiesCount(int count) {
        opportunitiesCheckBox.setKey(OPPORTUNITIES.withKey("count", count));
    }

    public void setDiagnosticsCount(int count) {
        diagnosticsCheckBox.setKey(DIAGNOSTICS.withKey("count", count));
    }

    public void setPassedAuditsCount(int count) {
        passedAuditsCheckBox.setKey(PASSED_AUDITS.withKey("count", count));
    }
}
