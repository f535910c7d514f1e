/*
 * Counts, for each page, the containers that pass the owning table's container filter and whose
 * resource reports itself as internal.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.sitescan.data.audit.details.PageDetails;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.Optional;
import java.util.stream.StreamSupport;

class InternalContainerCountColumn extends CalculatedLongTypeTableColumn<PageDetails> {
    /**
     * Supplies the container filter, fetched again on every count, so a filter change shows up in
     * later values.
     */
    private final SiteAuditPagesDetailsTable pagesDetailsTable;

    InternalContainerCountColumn(SiteAuditPagesDetailsTable pagesDetailsTable, StringKey titleKey, String columnName) {
        super(titleKey, columnName);
        this.pagesDetailsTable = pagesDetailsTable;
    }

    @Override
    public Long getValueAt(PageDetails pageDetails) {
        // A page whose container list is null counts as 0.
        return Optional.ofNullable(pageDetails.getPage().getPageContainers())
                .map(pageContainers -> StreamSupport.stream(pageContainers.spliterator(), false)
                        .filter(pagesDetailsTable.getContainerFilter())
                        .filter(pageContainer -> Optional.ofNullable(pageContainer.getResource())
                                .map(IResource::isInternal)
                                .orElse(false))
                        .count())
                .orElse(0L);
    }
}
