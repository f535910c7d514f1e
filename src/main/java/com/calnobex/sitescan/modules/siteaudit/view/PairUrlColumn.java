/*
 * Supplies the link column of the broken-links details table. Each row's page resource is turned
 * into a Pair by PairUrlStringUtil.containerToPair, and that utility's TO_STRING function gives
 * the displayed text.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.IColumnType;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.Pair;
import com.calnobex.crawler.util.PairUrlStringUtil;
import com.calnobex.sitescan.data.audit.details.BrokenLinksDetails;

class PairUrlColumn extends CalculatedTypeTableColumn<BrokenLinksDetails, Pair> {

    final BrokenLinksDetailsTable detailsTable;

    PairUrlColumn(final BrokenLinksDetailsTable brokenLinksDetailsTable,
                  ElementalType datatype,
                  final StringKey nameKey, final String columnId, final IColumnType columnType) {
        super(datatype, nameKey, columnId, columnType);
        detailsTable = brokenLinksDetailsTable;
    }

    @Override
    public Pair getValueAt(BrokenLinksDetails object) {
        return PairUrlStringUtil.containerToPair(object.getPageResource());
    }

    @Override
    public boolean isCellEditable(BrokenLinksDetails projectWebPage) {
        return true;
    }

    @Override
    protected String toString(Pair value) {
        return PairUrlStringUtil.TO_STRING.apply(value);
    }
}
