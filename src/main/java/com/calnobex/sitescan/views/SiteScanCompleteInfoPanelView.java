package com.calnobex.sitescan.views;

import com.calnobex.commons.gui.locale.LocalizedClickableLabel;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * The last step of adding or updating pages: how many links were found and how long it took; where the
 * licence limits the pages kept, how many are available, with a link to upgrade.
 */
public class SiteScanCompleteInfoPanelView extends LocalizedPanel {

    private final LocalizedLabel totalLinksLabel = new LocalizedLabel();
    private final LocalizedLabel timeElapsedLabel = new LocalizedLabel();
    private final LocalizedLabel additionalInfoLabel = new LocalizedLabel();
    private final LocalizedClickableLabel upgradeLicenseClickableLabel =
            new LocalizedClickableLabel(new WebsiteAuditorStringKey("Upgrade"), false);

    public SiteScanCompleteInfoPanelView(StringKey header, ProviderFinder providerFinder) {
        super(new GridBagLayout());
        GridBagConstraints label = new GridBagConstraints();
        label.gridx = 0;
        label.anchor = GridBagConstraints.WEST;
        label.insets = new Insets(0, 0, 6, 8);
        GridBagConstraints value = new GridBagConstraints();
        value.gridx = 1;
        value.anchor = GridBagConstraints.WEST;
        value.weightx = 1;
        value.insets = new Insets(0, 0, 6, 0);
        GridBagConstraints line = new GridBagConstraints();
        line.gridx = 0;
        line.gridwidth = 2;
        line.anchor = GridBagConstraints.WEST;
        line.insets = new Insets(0, 0, 6, 0);

        add(new LocalizedLabel(header), line);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("Pages found")), label);
        add(totalLinksLabel, value);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("Time elapsed")), label);
        add(timeElapsedLabel, value);
        add(additionalInfoLabel, line);
        add(upgradeLicenseClickableLabel, line);
        additionalInfoLabel.setVisible(false);
        upgradeLicenseClickableLabel.setVisible(false);
    }

    public LocalizedLabel getTotalLinksLabel() {
        return totalLinksLabel;
    }

    public LocalizedLabel getTimeElapsedLabel() {
        return timeElapsedLabel;
    }

    public LocalizedClickableLabel getUpgradeLicenseClickableLabel() {
        return upgradeLicenseClickableLabel;
    }

    /**
     * Tells, where the licence keeps some of the found pages out of reach, how many of them are available.
     *
     * @param trial          whether the user's plan is a trial that limits the pages
     * @param foundCount     the pages found
     * @param availableCount the pages within the licence's limit
     * @param expiredDays    the days since the plan's trial ended
     * @param messageKey     the message telling the limit
     */
    public void setAdditionalInfo(boolean trial, int foundCount, int availableCount, int expiredDays, StringKey messageKey) {
        boolean limited = trial && availableCount < foundCount;
        if (limited) {
            String message = messageKey != null ? messageKey.getString() : null;
            additionalInfoLabel.setText((message != null ? message + " " : "") + availableCount + " / " + foundCount);
        }
        additionalInfoLabel.setVisible(limited);
        upgradeLicenseClickableLabel.setVisible(limited);
    }
}
