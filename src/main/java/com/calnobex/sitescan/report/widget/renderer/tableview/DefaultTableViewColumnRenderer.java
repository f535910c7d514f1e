package com.calnobex.sitescan.report.widget.renderer.tableview;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;
import com.calnobex.sitescan.report.service.to.WidgetViewConstants;

import java.util.Date;

/**
 * The default cell of the pages and resources tables: the N/A markers of the row views shown as N/A,
 * dates as dates, the rest as text.
 */
public class DefaultTableViewColumnRenderer extends DefaultColumnRenderer {

    public DefaultTableViewColumnRenderer(DataFormatter formatter) {
        super(formatter);
    }

    @Override
    public String getHTML(Object value, int row, int column) {
        if (value == WidgetViewConstants.STRING_NA || value == WidgetViewConstants.DATE_NA) {
            return formNAString();
        }
        if (value instanceof Date) {
            return DataFormatter.escape(String.format("%tF", (Date) value));
        }
        return super.getHTML(value, row, column);
    }
}
