/*
 * Reads and writes the selected flag directly on each report page row. After a write it repaints
 * the component given at construction, which need not be the table, so whatever shows the
 * selection updates.
 */
package com.calnobex.websiteauditor.views.template;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.SelectedTableColumn;
import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings.PageDescriptionRW;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;

/** The elements table's tick column: whether the report holds each page, read from and set on the page itself. */
public class SelectionColumn extends SelectedTableColumn<PageDescriptionRW> {
    private final Component repainted;

    public SelectionColumn(AbstractCustomizableTable<PageDescriptionRW> table, Component repainted) {
        super(new WebsiteAuditorStringKey(""), table);
        this.repainted = repainted;
    }

    @Override
    public Boolean getValueAt(PageDescriptionRW row) {
        return row.isSelected();
    }

    @Override
    public void setValueAt(Object value, PageDescriptionRW row) {
        // Anything but Boolean.TRUE unselects the page, null included.
        row.setSelected(Boolean.TRUE.equals(value));
        repainted.repaint();
    }
}
