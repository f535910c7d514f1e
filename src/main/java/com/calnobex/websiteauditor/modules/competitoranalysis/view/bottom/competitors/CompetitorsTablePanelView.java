/*
 * Puts a table of CompetitorsTableData rows into a scroll pane that fills the panel. The page,
 * occurrences and total-words columns come from the column helper, which wraps a getter. The
 * TF-IDF column is written out in full so it can format its number. Rows reach the table through
 * getTable.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.competitors;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.websiteauditor.modules.competitoranalysis.data.CompetitorsTableData;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.util.function.Function;

import javax.swing.JScrollPane;

/** The competitors' pages that use the chosen term: the page, the term's occurrences, its TF-IDF and the page's words. */
public class CompetitorsTablePanelView extends LocalizedPanel {

    /**
     * Columns show in the order the constructor adds them: page, occurrences, TF-IDF, total words.
     */
    private final CustomizableTable<CompetitorsTableData> table = new CustomizableTable<>(false, new CustomizibleTableModel<>());

    public CompetitorsTablePanelView(Controller controller) {
        super(new BorderLayout());
        table.addColumn(column("CompetitorsTable.Page", CompetitorsTableData::getPageId));
        table.addColumn(column("CompetitorsTable.Occurrences", CompetitorsTableData::getCount));
        // Only this column overrides toString, which turns the Double into text with
        // FormatUtil.NUMBER_0_000_FORMAT.
        table.addColumn(new CalculatedTableColumn<CompetitorsTableData, Double>(new WebsiteAuditorStringKey("CompetitorsTable.TfIdf"), "CompetitorsTable.TfIdf") {
            @Override
            public Double getValueAt(CompetitorsTableData row) {
                return row.getTfIdf();
            }

            @Override
            protected String toString(Double value) {
                // A null TF-IDF becomes an empty cell instead of being handed to the formatter.
                return value == null ? "" : FormatUtil.NUMBER_0_000_FORMAT.format(value);
            }
        });
        table.addColumn(column("CompetitorsTable.TotalWords", CompetitorsTableData::getTotalCount));
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /**
     * The same string serves as the header's localization key and as the column id. The function
     * is applied every time a cell value is read, so values always reflect the row's current
     * getters.
     */
    private static <V> CustomizableTableColumn<CompetitorsTableData, V> column(String key, Function<CompetitorsTableData, V> value) {
        return new CalculatedTableColumn<CompetitorsTableData, V>(new WebsiteAuditorStringKey(key), key) {
            @Override
            public V getValueAt(CompetitorsTableData row) {
                return value.apply(row);
            }
        };
    }

    public CustomizableTable<CompetitorsTableData> getTable() {
        return table;
    }
}
