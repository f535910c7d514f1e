/*
 * Defines a four-column table over BrokenLinksDetails records: page URL, anchor text, link URL and
 * HTTP status code, each column reading one getter of the record. Column identifiers are the
 * BrokenLinksDetailsTable constants, so anything that refers to columns by those identifiers finds
 * them here too. The page column alone is tied to licensing. For a trial record its string form is
 * replaced by a licence description, looked up through the provider finder when the string is
 * built.
 */
package com.calnobex.sitescan.views.audit;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedIntegerTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedUnicodeUrlTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.modules.license.LicenseStubProvider;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.audit.BrokenLinksDetails;
import com.calnobex.sitescan.modules.siteaudit.view.BrokenLinksDetailsTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * The broken links of the older site-audit details, one row each: the page, the link's anchor text, its target
 * and its status code. The columns carry the identifiers of the module's {@link BrokenLinksDetailsTable}, which
 * the broken links workspace names.
 */
public class SiteAuditBrokenLinksDetailsTable extends CustomizableTable<BrokenLinksDetails> {

    public SiteAuditBrokenLinksDetailsTable(ProviderFinder providerFinder) {
        super(new CustomizibleTableModel<>());
        // Columns are added in display order, with the page URL first.
        addColumn(new PageUrlColumn(providerFinder));
        addColumn(new CalculatedStringTypeTableColumn<BrokenLinksDetails>(new WebsiteAuditorStringKey("Anchor Text"),
                BrokenLinksDetailsTable.ANCHOR_TEXT) {
            @Override
            public String getValueAt(BrokenLinksDetails details) {
                return details.getAnchorText();
            }
        });
        addColumn(new CalculatedUnicodeUrlTypeTableColumn<BrokenLinksDetails>(new WebsiteAuditorStringKey("Link URL"),
                BrokenLinksDetailsTable.LINK_URL) {
            @Override
            public UnicodeURL getValueAt(BrokenLinksDetails details) {
                return details.getLinkUrl();
            }
        });
        // Only the status code column is given its own renderer, HttpStatusCodeCellRenderer. The
        // other columns keep what their column types supply.
        addColumn(new CalculatedIntegerTypeTableColumn<BrokenLinksDetails>(new WebsiteAuditorStringKey("Status Code"),
                BrokenLinksDetailsTable.HTTP_STATUS_CODE_ID) {
            @Override
            public Integer getValueAt(BrokenLinksDetails details) {
                return details.getHttpStatusCode();
            }
        }, new HttpStatusCodeCellRenderer());
    }

    /** The page the link stands on; a record the licence hides shows why in its place. */
    private static class PageUrlColumn extends CalculatedUnicodeUrlTypeTableColumn<BrokenLinksDetails>
            implements LicenseStubProvider {

        /**
         * Kept so the LicenseTypeProvider is fetched each time a string is built, not once at
         * construction.
         */
        private final ProviderFinder providerFinder;

        PageUrlColumn(ProviderFinder providerFinder) {
            super(new WebsiteAuditorStringKey("Page URL"), BrokenLinksDetailsTable.PAGE_URL_ID);
            this.providerFinder = providerFinder;
        }

        /**
         * Returns the real page URL even for trial records. Anything reading the raw value instead
         * of convertToString still sees the URL.
         */
        @Override
        public UnicodeURL getValueAt(BrokenLinksDetails details) {
            return details.getPageUrl();
        }

        @Override
        public String convertToString(BrokenLinksDetails details) {
            // A trial record shows getLicenseDescription for the current licence type provider in
            // place of the URL. Any other record shows the URL as the parent column formats it.
            return details.isTrialRecord()
                    ? getLicenseDescription(providerFinder.getProvider(LicenseTypeProvider.class))
                    : super.convertToString(details);
        }
    }
}
