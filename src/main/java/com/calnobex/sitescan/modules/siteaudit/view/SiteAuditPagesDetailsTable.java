/*
 * Lists the pages behind a site audit factor, one PageDetails per row. The columns are added in a
 * fixed order: page URL, title and its length, meta description and its length, URL length, page
 * size and total size, redirect, meta refresh and canonical URLs, then three link counts. The
 * table also holds a filter over page containers. The three count columns are the only ones handed
 * the table itself, so they can reach that filter when computing a cell.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedUnicodeUrlTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.audit.details.PageDetails;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.function.Predicate;

/**
 * The pages a site audit factor found, with the page data the factors look at (title, description,
 * lengths, sizes, redirect targets, link counts); the factor's workspace picks the columns shown.
 */
public class SiteAuditPagesDetailsTable extends CustomizableTable<PageDetails> {

    /**
     * Starts as a predicate true for every container, so nothing is left out until a caller sets
     * another.
     */
    private Predicate<PageContainer> containerFilter = container -> true;

    public SiteAuditPagesDetailsTable() {
        super(new CustomizibleTableModel<>(false));
        addColumn(new CalculatedUnicodeUrlTypeTableColumn<PageDetails>(new WebsiteAuditorStringKey("Page URL"), "pageUrl") {
            @Override
            public UnicodeURL getValueAt(PageDetails pageDetails) {
                // Reads through getPage(), so each row's PageDetails must carry a page.
                return pageDetails.getPage().getUrl();
            }
        });
        addColumn(new TitleColumn(new WebsiteAuditorStringKey("Title"), "title"));
        addColumn(new TitleLengthColumn(new WebsiteAuditorStringKey("Title Length"), "titleLength"));
        addColumn(new DescriptionColumn(new WebsiteAuditorStringKey("Meta Description"), "description"));
        addColumn(new DescriptionLengthColumn(new WebsiteAuditorStringKey("Meta Description Length"), "descriptionLength"));
        addColumn(new UrlLengthColumn(new WebsiteAuditorStringKey("URL Length"), "urlLength"));
        addColumn(new PageSizeColumn(new WebsiteAuditorStringKey("Page Size"), "pageSize"));
        addColumn(new FullSizeColumn(new WebsiteAuditorStringKey("Total Page Size"), "fullSize"));
        addColumn(new RedirectUrlColumn(new WebsiteAuditorStringKey("Redirect URL"), "redirectUrl"));
        addColumn(new MetaRefreshUrlColumn(new WebsiteAuditorStringKey("Meta Refresh URL"), "metaRefreshUrl"));
        addColumn(new CanonicalUrlColumn(new WebsiteAuditorStringKey("Canonical URL"), "canonicalUrl"));
        // These count columns get this table instead of only a title and name, which lets them
        // read its current state, such as the container filter.
        addColumn(new ContainerCountColumn(this, new WebsiteAuditorStringKey("Links"), "links"));
        addColumn(new InternalContainerCountColumn(this, new WebsiteAuditorStringKey("Internal Links"), "internalLinks"));
        addColumn(new ExternalContainerCountColumn(this, new WebsiteAuditorStringKey("External Links"), "externalLinks"));
    }

    /** @return which of a page's containers (links, images) the count columns count */
    public Predicate<PageContainer> getContainerFilter() {
        return containerFilter;
    }

    /**
     * Replaces the previous filter rather than combining with it. Nothing here repaints the table
     * or recomputes its cells.
     */
    public void setContainerFilter(Predicate<PageContainer> containerFilter) {
        this.containerFilter = containerFilter;
    }

    /** A column of a page's text (title, description). */
    abstract static class TextColumn extends CalculatedStringTypeTableColumn<PageDetails> {

        /**
         * Package-private, so only classes in this package can extend it. It passes the title key
         * and column name straight up and gives the text columns a common type.
         */
        TextColumn(StringKey titleKey, String columnName) {
            super(titleKey, columnName);
        }
    }
}
