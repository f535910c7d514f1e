/*
 * Supplies the table for a resources factor's details. The table has URL, resource type and HTTP
 * status code columns, and each cell is computed from the row's IResource. The rows come straight
 * from the factor's ResourcesAuditResult. The parent controller calls createTable once when it
 * builds the view and buildRows each time a result is shown. toResource passes a row to the
 * re-check unchanged, since every row already is a resource.
 */
package com.calnobex.sitescan.modules.siteaudit.controller;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedIntegerTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedUnicodeUrlTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collections;
import java.util.List;

/** The resources a resources factor found (4xx and 5xx resources, resources restricted from indexing...). */
public class SiteAuditResourcesDetailsPanelController extends SiteAuditTableDetailsPanelController<IResource> {

    @Override
    protected CustomizableTable<IResource> createTable() {
        // The table starts with no rows; buildRows fills it each time a result is shown.
        CustomizableTable<IResource> table = new CustomizableTable<>(new CustomizibleTableModel<>(false));
        // Each column pairs a localized header key with a column id and reads its cell from the
        // row's resource; this one yields the resource's UnicodeURL.
        table.addColumn(new CalculatedUnicodeUrlTypeTableColumn<IResource>(new WebsiteAuditorStringKey("URL"), "url") {
            @Override
            public UnicodeURL getValueAt(IResource resource) {
                return resource.getUrl();
            }
        });
        table.addColumn(new CalculatedStringTypeTableColumn<IResource>(new WebsiteAuditorStringKey("Resource Type"), "resourceType") {
            @Override
            public String getValueAt(IResource resource) {
                // A resource with no type gives an empty cell instead of failing on toString.
                return resource.getResourceType() != null ? resource.getResourceType().toString() : null;
            }
        });
        table.addColumn(new CalculatedIntegerTypeTableColumn<IResource>(new WebsiteAuditorStringKey("HTTP Status Code"), "statusCode") {
            @Override
            public Integer getValueAt(IResource resource) {
                return resource.getHttpStatusCode();
            }
        });
        return table;
    }

    /**
     * Called by the parent on each showAuditResult, with the selection stored before and restored
     * after.
     */
    @Override
    protected List<IResource> buildRows(SiteAuditResultView resultView) {
        // The cast holds only for resources factors, so this controller must be shown only results
        // that carry a ResourcesAuditResult, or a ClassCastException follows.
        List<IResource> resources = ((ResourcesAuditResult) resultView.getAuditResult()).getResources();
        // A result with no list yet shows an empty table, so setData never gets null.
        return resources != null ? resources : Collections.emptyList();
    }

    @Override
    protected IResource toResource(IResource row) {
        // Rows are resources already, so the re-check collects data for the row itself.
        return row;
    }
}
