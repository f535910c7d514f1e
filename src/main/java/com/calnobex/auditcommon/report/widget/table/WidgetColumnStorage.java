/*
 * Maps a widget column setting to the HTML table column that renders it for rows of type Record.
 */
package com.calnobex.auditcommon.report.widget.table;

import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;

public interface WidgetColumnStorage<Record, Column extends WidgetColumn> {
   IHTMLColumn<Record, ?> getHtmlTableColumn(Column column);
}
