package com.calnobex.sitescan.views;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * The progress of a page update: how many pages are analysed and how many remain.
 */
public class UpdateSiteScanPagesOperationPanelView extends LocalizedPanel {

    private final LocalizedLabel analysedUrlsLabel = new LocalizedLabel();
    private final LocalizedLabel remainingUrlsLabel = new LocalizedLabel();

    public UpdateSiteScanPagesOperationPanelView(ProviderFinder providerFinder) {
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

        add(new LocalizedLabel(new WebsiteAuditorStringKey("Pages analysed")), label);
        add(analysedUrlsLabel, value);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("Pages remaining")), label);
        add(remainingUrlsLabel, value);
    }

    public LocalizedLabel getAnalysedUrlsLabel() {
        return analysedUrlsLabel;
    }

    public LocalizedLabel getRemainingUrlsLabel() {
        return remainingUrlsLabel;
    }
}
