package com.calnobex.websiteauditor.views.template;

import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings.PageDescriptionRW;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The elements table's page column: the title of each page of the report. */
public class IdentifierColumn extends CalculatedStringTypeTableColumn<PageDescriptionRW> {

    /** @param name the column's name; null for the default one */
    public IdentifierColumn(StringKey name) {
        super(name != null ? name : new WebsiteAuditorStringKey(""), "page");
    }

    @Override
    public String getValueAt(PageDescriptionRW row) {
        return row.getTitle();
    }
}
