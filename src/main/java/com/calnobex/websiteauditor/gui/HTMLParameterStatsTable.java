package com.calnobex.websiteauditor.gui;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.htmlparser.data.HTMLElementInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A page part's statistics: one row a page keyword, with the keyword's use in the part.
 *
 * @param <R> the rows
 * @param <K> the keyword data of the part that a row is made from
 */
public abstract class HTMLParameterStatsTable<R, K> extends CustomizableTable<R> {

    protected HTMLParameterStatsTable() {
        super(new CustomizibleTableModel<>());
        initColumns();
        List<IColumnsProperty> columnsProperties = new ArrayList<>();
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            columnsProperties.add(new ColumnsPropertyImpl(getColumnModel().getColumn(i).getIdentifier().toString()));
        }
        applyView(new WorkspaceImpl(columnsProperties, true, null, true, null));
    }

    protected abstract void initColumns();

    /**
     * @param keywordInfo the keyword's data in the part, null where the part doesn't hold it
     */
    protected abstract R createRow(String keyword, K keywordInfo, HTMLElementInfo<?> elementInfo);

    protected abstract String getKeyword(R row);

    /** Shows a row for each keyword, as the part (none: no page open) holds it. */
    @SuppressWarnings("unchecked")
    public void setData(Collection<String> keywords, HTMLElementInfo<?> elementInfo) {
        List<R> rows = new ArrayList<>();
        if (elementInfo != null) {
            for (String keyword : keywords) {
                rows.add(createRow(keyword, (K) elementInfo.getKeywordInfo(keyword), elementInfo));
            }
        }
        setData(rows);
    }

    public boolean scrollToKeyword(String keyword) {
        return keyword != null && scrollToRow((java.util.function.Predicate<R>) row -> keyword.equalsIgnoreCase(getKeyword(row)));
    }
}
