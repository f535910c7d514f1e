package com.calnobex.sitescan.views;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;

/**
 * The first step of adding a report template: it tells that the template is a site report's; the next
 * step chooses the template's parts.
 */
public class SiteScanAddReportTemplateSelectReportTypeWizardPanelView extends LocalizedPanel {

    public SiteScanAddReportTemplateSelectReportTypeWizardPanelView() {
        super(new BorderLayout());
        add(new LocalizedLabel(new WebsiteAuditorStringKey("Site report template")), BorderLayout.NORTH);
    }
}
