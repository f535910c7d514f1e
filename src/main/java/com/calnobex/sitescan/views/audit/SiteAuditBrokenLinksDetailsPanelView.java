/*
 * Wraps a broken links table in a FixedColumnScrollPane that fills the panel. The table is built
 * with the given provider finder, and the getter hands out that same instance.
 */
package com.calnobex.sitescan.views.audit;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.api.ProviderFinder;

import java.awt.BorderLayout;

/** The broken links details of the older site-audit explanation: their table. */
public class SiteAuditBrokenLinksDetailsPanelView extends LocalizedPanel {

    private final SiteAuditBrokenLinksDetailsTable table;

    public SiteAuditBrokenLinksDetailsPanelView(ProviderFinder providerFinder) {
        super(new BorderLayout());
        table = new SiteAuditBrokenLinksDetailsTable(providerFinder);
        add(new FixedColumnScrollPane(table), BorderLayout.CENTER);
    }

    public SiteAuditBrokenLinksDetailsTable getSiteAuditBrokenLinksDetailsTable() {
        return table;
    }
}
