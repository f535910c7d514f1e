/*
 * Configures a widget table for PageSpeed details from a column storage and an ordered list of
 * visible columns, rendered through PartWidgetHTMLTableVisitor. orderBy and sortDescending return
 * this, so they chain after the constructor.
 */
package com.calnobex.websiteauditor.report.util.details.pagespeed;

import com.calnobex.auditcommon.report.widget.table.WidgetColumnStorage;
import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.sitescan.report.widget.details.PartWidgetHTMLTableVisitor;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class PageSpeedParamTableBuilder<Record> extends WidgetTableBuilder<Record, PageSpeedColumn> {

    public PageSpeedParamTableBuilder(WidgetColumnStorage<Record, PageSpeedColumn> storage, PageSpeedColumn... columns) {
        setStorage(storage);
        boolean disabled = PageSpeedParamTableBuilderFactory.isDisabled();
        setHtmlGenerator(new PartWidgetHTMLTableVisitor());
        setColumns(columns);
        // Touches the shared factory flag only once TotalBytesItemStorage.init has set a state
        // marker, and then writes back the value read at the start of the constructor.
        if (WebsiteAuditorStringKey.getStateMarker() != null) {
            PageSpeedParamTableBuilderFactory.setEnabled(!disabled);
        }
    }

    PageSpeedParamTableBuilder<Record> orderBy(PageSpeedColumn column) {
        setOrderColumn(column);
        return this;
    }

    PageSpeedParamTableBuilder<Record> sortDescending(){
        setAsc(false);
        return this;
    }
}
