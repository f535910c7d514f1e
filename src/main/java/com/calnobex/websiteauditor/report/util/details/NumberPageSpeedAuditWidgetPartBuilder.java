/*
 * Builds the report widget part for a page-speed factor whose result is a list of rows, rendered
 * as an HTML table. The constructor sets the singular and plural keys for the gray counter text
 * and creates a table with a part-widget HTML visitor. Fluent setters configure the table's
 * columns, order column, sort direction and storage, and each returns the builder so calls can be
 * chained. When the details limit is applied, the table is rendered only for a checked result with
 * a non-empty list.
 */
package com.calnobex.websiteauditor.report.util.details;

import com.calnobex.auditcommon.report.util.WAMoreRowUtil;
import com.calnobex.auditcommon.report.widget.table.WidgetColumnStorage;
import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ListPageAuditResult;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.sitescan.report.widget.details.PartWidgetHTMLTableVisitor;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.services.IPageDetailsWidgetService;

import java.util.Collections;

public class NumberPageSpeedAuditWidgetPartBuilder<Row> extends PageAuditStatusWidgetPartBuilder<NumberPageSpeedAuditWidgetPartBuilder, ListPageAuditResult<Row>, PageAuditFactorType, IPageDetailsWidgetService> {
    /**
     * Created once in the constructor and mutated by the setters, so those setters must run before
     * applyDetailsLimit renders the table.
     */
    WidgetTableBuilder<Row, WidgetColumn> table;

    public NumberPageSpeedAuditWidgetPartBuilder(PageAuditFactorType type, String singularKey, String pluralKey) {
        super(type);
        // These keys drive the gray counter text, which applyDetailsLimit later reuses to build
        // the more-row key.
        this.setGrayTextCounter(singularKey, pluralKey);
        this.table = new WidgetTableBuilder<>();
        this.table.setHtmlGenerator(new PartWidgetHTMLTableVisitor());
    }

    @Override
    protected ListPageAuditResult<Row> fetchResult() {
        // Raw-typed result with status NOT_YET_CHECKED and an empty list; applyDetailsLimit
        // appends nothing for it.
        return new ListPageAuditResult(AuditStatusType.NOT_YET_CHECKED, Collections.emptyList());
    }

    @Override
    protected void applyDetailsLimit(int limit) {
        // Skips rendering for N_A and NOT_YET_CHECKED statuses and for a null or empty list, so
        // nothing, not even an empty table, is appended in those cases.
        if (((ListPageAuditResult) this.getResult()).getAuditStatusType() != AuditStatusType.N_A && ((ListPageAuditResult) this.getResult()).getAuditStatusType() != AuditStatusType.NOT_YET_CHECKED && ((ListPageAuditResult) this.getResult()).getList() != null && !((ListPageAuditResult) this.getResult()).getList().isEmpty()) {
            // The table is limited to the given row count. Its more-row key comes from the
            // localizer and the current gray text.
            this.output.append(this.table.buildWithLimit(((ListPageAuditResult) this.getResult()).getList(), limit, this.getFormatter(), WAMoreRowUtil.getMoreAppKey(this.getLocalizer(), this.getGrayText())));
        }

    }

    public NumberPageSpeedAuditWidgetPartBuilder<Row> setColumns(WidgetColumn... columns) {
        this.table.setColumns(columns);
        // self() is cast back to this class so chained calls keep access to these table setters.
        return (NumberPageSpeedAuditWidgetPartBuilder) this.self();
    }

    public NumberPageSpeedAuditWidgetPartBuilder<Row> setOrder(WidgetColumn orderColumn) {
        this.table.setOrderColumn(orderColumn);
        return (NumberPageSpeedAuditWidgetPartBuilder) this.self();
    }

    public NumberPageSpeedAuditWidgetPartBuilder<Row> setAsc(boolean asc) {
        this.table.setAsc(asc);
        return (NumberPageSpeedAuditWidgetPartBuilder) this.self();
    }

    public NumberPageSpeedAuditWidgetPartBuilder<Row> setStorage(WidgetColumnStorage<Row, WidgetColumn> storage) {
        this.table.setStorage(storage);
        return (NumberPageSpeedAuditWidgetPartBuilder) this.self();
    }
}
