/*
 * Supplies the HTTP status column of the broken-links details table. StatusColumn.extractCode
 * pulls the code from each row's page resource. The value is shown with
 * HttpStatusCodeCellRenderer's formatting and sorted by StatusCodeConstants rather than by plain
 * integer order.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.application.gui.ctable.column.CalculatedIntegerTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.IColumnType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.StatusCodeConstants;
import com.calnobex.sitescan.data.audit.details.BrokenLinksDetails;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.StatusColumn;

class StatusCodeColumn extends CalculatedIntegerTypeTableColumn<BrokenLinksDetails> {
    final BrokenLinksDetailsTable detailsTable;

    StatusCodeColumn(BrokenLinksDetailsTable detailsTable,
                     StringKey nameKey, String columnId,
                     IColumnType columnType) {
        super(nameKey, columnId, columnType);
        this.detailsTable = detailsTable;
    }

    @Override
    public Integer getValueAt(BrokenLinksDetails object) {
        return StatusColumn.extractCode(object.getPageResource());
    }

    @Override
    public String toString(Integer value) {
        // A null code is shown as the localized NOT_YET_CHECKED text instead of being passed to
        // the formatter.
        return value != null ? HttpStatusCodeCellRenderer.stFormat(value) : LocalizedStringUtil.NOT_YET_CHECKED.getString();
    }

    @Override
    public int compare(Integer o1, Integer o2) {
        return StatusCodeConstants.compare(o1, o2);
    }
}
